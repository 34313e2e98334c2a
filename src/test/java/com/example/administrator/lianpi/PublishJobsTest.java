/*
 * Exercises publishing a post: media are picked, the publish screen shows the device's city, the
 * text is checked and the post is sent. The server's newest post for the user is then read back
 * and compared. setUp grants fine location and plants a GPS fix, and the CityGeocoder shadow
 * answers every lookup with one address, so publishScreen can wait for its city "太原市". Media files
 * are written to the app's files directory, and for videos Robolectric's media shadows are told
 * the frame and length to report for that path. answerPicker feeds each pick back as the picker's
 * RESULT_OK.
 */
package com.example.administrator.lianpi;

import static com.example.administrator.lianpi.AppTestSupport.texts;
import static com.example.administrator.lianpi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.NewExpActivity;
import com.example.administrator.lianpi.activity.NewExpActivity2;
import com.example.administrator.lianpi.activity.SelectPostionActivity;
import com.example.administrator.lianpi.utils.pictureselect.PictureVideoPlayActivity;
import com.example.administrator.lianpi.zidingyi.NumberProgressBar;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Publishing a post. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishJobsTest.CityGeocoder.class)
public class PublishJobsTest {

    private static final String TEXT = "楼下的路灯坏了一个月了没人修";
    /**
     * The home feed's first post before publishing. The photo test waits for it to know the feed
     * has loaded, then checks that TEXT lands above it.
     */
    private static final String OLD_TOP = "菜市场缺斤少两的问题调查：三家摊位被查出秤有问题。";
    /**
     * Decoded once at class load; every file written by png() holds these bytes.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk"
            + "+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    /** The place the device is at, as the platform geocoder names it. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Returning true lets code that checks for a geocoder go on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and returns one address. Its locality is what the
         * publish screen shows, and its feature name is expected among SelectPostionActivity's
         * places.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setLocality("太原市");
            address.setFeatureName("五一广场");
            return Collections.singletonList(address);
        }
    }

    private Context app;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "1").commit();
        // The fine-location grant lets the app's permission checks pass. CityGeocoder ignores the
        // coordinates below, and setTime stamps the fix with the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.8632);
        here.setLongitude(112.5497);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    // ---- media, picker answers, server ----

    private String file(String name, byte[] bytes) throws IOException {
        // Writing the same name twice just rewrites the file, as
        // picturesAreAddedToThePostAndPreviewed does with a.png. The returned path is what intents
        // and LocalMedia carry.
        File f = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f.getPath();
    }

    private String png(String name) throws IOException {
        return file(name, PNG);
    }

    /** A small file in the place of a video, with the first frame and length the platform reads from it. */
    private String video(String name, int ms) throws IOException {
        // The content is "video " plus the name, e.g. "video clip.mp4", which the video tests
        // compare with what the uploaded video URL serves.
        String path = file(name, ("video " + name).getBytes("UTF-8"));
        // Registers a 4x4 bitmap as the frame at time 1 for this path, for code that reads a frame
        // as a cover.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // MediaInfo(ms, 0) sets the duration with no preparation delay. The tests expect 83500 ms
        // to give videotime "01:23" (83 s) and 7000 ms to give "00:07".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
        return path;
    }

    private static LocalMedia media(String path, int type) {
        LocalMedia m = new LocalMedia(path, 0, false, 0, 0, type);
        // Only a type equal to PictureConfig.TYPE_VIDEO gets "video/mp4"; any other, such as the 1
        // passed for pictures, gets "image/png".
        m.setPictureType(type == PictureConfig.TYPE_VIDEO ? "video/mp4" : "image/png");
        return m;
    }

    /** The result Intent the picker gives back for the media picked. */
    private static Intent picked(LocalMedia... medias) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        Collections.addAll(list, medias);
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /** Answers the picker the activity has just started with the media picked. */
    private static Intent answerPicker(Activity caller, LocalMedia... medias) {
        Intent picker = shadowOf(caller).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult delivers the result to the caller's onActivityResult with the request code
        // the picker was started with.
        shadowOf(caller).receiveResult(picker, Activity.RESULT_OK, picked(medias));
        return picker;
    }

    /**
     * Returns element 0 of "data" from page 1 of the user's getAircleList, which tests take as the
     * post just published. An empty list makes getJSONObject throw JSONException.
     */
    private static JSONObject latestPostOf(String userId) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.url) + "Api/AircleApi/getAircleList";
        FormBody form = new FormBody.Builder().add("user_id", userId).add("page_num", "1").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
        return new JSONObject(body).getJSONArray("data").getJSONObject(0);
    }

    /**
     * Plain GET of a URL the server returned in a post, used to read back the uploaded video and
     * cover.
     */
    private static String fetch(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    // ---- screens ----

    private static NewExpActivity publishScreen(Intent intent) {
        final NewExpActivity screen = Robolectric.buildActivity(NewExpActivity.class, intent).setup().get();
        // Every test that uses this starts with the geocoded city already filled in.
        waitFor(() -> texts(screen).contains("太原市"));
        return screen;
    }

    private static Intent publishIntent(String url, int type) {
        // url holds one path or several joined by commas, as onlyOneVideoIsPostedAtATime passes.
        // type is 1 for pictures and 2 for a video here.
        return new Intent(RuntimeEnvironment.getApplication(), NewExpActivity.class).putExtra("url", url).putExtra("type", type);
    }

    private static void publish(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.newsay_input)).setText(text);
        // The "发布" button is found by its text inside the title bar, not by ID.
        AppTestSupport.withText(screen.findViewById(R.id.titlebar), "发布").performClick();
    }

    private static View cell(Activity screen, int position) {
        // Idling first lets the grid lay out after adapter changes, since findViewByPosition gives
        // null for a position with no view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static int cells(Activity screen) {
        // Counts adapter items. In these tests that is the media count plus one add cell, e.g. two
        // pictures give 3.
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    // ---- jobs ----

    @Test
    public void photosPickedFromTheMainScreenArePublishedAndTopTheHomeFeed() throws Exception {
        // The home screen's photo option opens a picker limited to 9, and two pictures give 3
        // cells. Publishing finishes the screen with "曝光成功" and a full progress bar, and creates a
        // post with two images and the city as address, placed above OLD_TOP.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main).contains(OLD_TOP));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the feed's pull-to-refresh header settles
        main.findViewById(R.id.bt_pai).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kuaipai_photo).performClick();
        Intent picker = answerPicker(main, media(png("a.png"), 1), media(png("b.png"), 1));
        assertEquals(9, picker.getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 0));

        final NewExpActivity screen = publishScreen(shadowOf(main).getNextStartedActivity());
        assertEquals(3, cells(screen));
        publish(screen, TEXT);
        waitFor(screen::isFinishing);
        assertEquals("曝光成功", ShadowToast.getTextOfLatestToast());
        NumberProgressBar bar = screen.findViewById(R.id.pbProgress);
        assertEquals(100, bar.getProgress());

        JSONObject post = latestPostOf("1");
        assertEquals(TEXT, post.getString("title"));
        assertEquals("太原市", post.getString("address"));
        assertEquals(2, post.getString("img").split(",").length);
        waitFor(() -> texts(main).contains(TEXT));
        List<String> feed = texts(main);
        // OLD_TOP may no longer be shown; if it is, TEXT must come before it.
        assertTrue(!feed.contains(OLD_TOP) || feed.indexOf(TEXT) < feed.indexOf(OLD_TOP));
    }

    @Test
    public void aVideoPickedFromTheMainScreenIsPublishedWithItsCoverAndLength() throws Exception {
        // The video option limits the picker to 1. An 83500 ms clip is posted as type "2" with
        // videotime "01:23", and its video and cover can be fetched back.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_pai).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kuaipai_video).performClick();
        Intent picker = answerPicker(main, media(video("clip.mp4", 83500), 2));
        assertEquals(1, picker.getIntExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, 0));

        NewExpActivity screen = publishScreen(shadowOf(main).getNextStartedActivity());
        publish(screen, TEXT);
        waitFor(screen::isFinishing);

        JSONObject post = latestPostOf("1");
        // get().toString() lets the type pass whether the server sends it as a number or a string.
        assertEquals("2", post.get("type").toString());
        assertEquals("01:23", post.getString("videotime"));
        assertEquals("video clip.mp4", fetch(post.getString("video")));
        assertTrue(fetch(post.getString("img")).contains("PNG"));
    }

    @Test
    public void picturesAreAddedToThePostAndPreviewed() throws Exception {
        // Starts with a.png. Tapping the add cell at position 1 opens a picker preselected with
        // that one picture, and answering a, b and c gives 4 cells, so the screen holds three
        // pictures, not four.
        NewExpActivity screen = publishScreen(publishIntent(png("a.png"), 1));
        cell(screen, 1).performClick();
        Intent picker = answerPicker(screen, media(png("a.png"), 1), media(png("b.png"), 1), media(png("c.png"), 1));
        assertEquals(1, ((List<?>) picker.getSerializableExtra(PictureConfig.EXTRA_SELECT_LIST)).size());
        assertEquals(4, cells(screen));

        cell(screen, 2).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra(PictureConfig.EXTRA_POSITION, -1));

        publish(screen, TEXT);
        waitFor(screen::isFinishing);
        assertEquals(3, latestPostOf("1").getString("img").split(",").length);
    }

    @Test
    public void theVideoIsPlayedAndReplaced() throws Exception {
        // Tapping the video cell starts PictureVideoPlayActivity with its path, and the player is
        // still open after setup. The add cell then replaces the video with a 7000 ms one, so the
        // post serves "video second.mp4" with videotime "00:07".
        String first = video("first.mp4", 5000);
        NewExpActivity screen = publishScreen(publishIntent(first, 2));
        cell(screen, 0).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PictureVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, play.getStringExtra("video_path"));
        assertFalse(Robolectric.buildActivity(PictureVideoPlayActivity.class, play).setup().get().isFinishing());

        cell(screen, 1).performClick();
        answerPicker(screen, media(video("second.mp4", 7000), 2));
        publish(screen, TEXT);
        waitFor(screen::isFinishing);
        JSONObject post = latestPostOf("1");
        assertEquals("video second.mp4", fetch(post.getString("video")));
        assertEquals("00:07", post.getString("videotime"));
    }

    /** NewExpActivity2 with a picture passed in, as its caller starts it and then posts an event. */
    private NewExpActivity2 otherPublishScreen() throws IOException {
        Intent intent = new Intent(app, NewExpActivity2.class).putExtra("url", png("a.png")).putExtra("type", 1);
        NewExpActivity2 screen = Robolectric.buildActivity(NewExpActivity2.class, intent).setup().get();
        // Posted after setup(), the same order the caller uses; the screen is expected to show the
        // passed picture in its grid.
        EventBus.getDefault().post(new EventBUsEntity());
        return screen;
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.newsay_input)).setText(text);
        // This screen sends from ll_send rather than a title-bar button.
        screen.findViewById(R.id.ll_send).performClick();
    }

    @Test
    public void theOtherPublishScreenPostsThePassedPictureWithAddedOnes() throws Exception {
        // The passed picture plus the add cell make 2. Picking b and c adds to them for 4 cells,
        // and all three pictures are uploaded.
        NewExpActivity2 screen = otherPublishScreen();
        assertEquals(2, cells(screen));
        cell(screen, 1).performClick();
        answerPicker(screen, media(png("b.png"), 1), media(png("c.png"), 1));
        assertEquals(4, cells(screen));

        send(screen, TEXT);
        waitFor(screen::isFinishing);
        JSONObject post = latestPostOf("1");
        assertEquals(TEXT, post.getString("title"));
        assertEquals(3, post.getString("img").split(",").length);
    }

    @Test
    public void theOtherPublishScreenRefusesALoggedOutUserAndPostsAsTheWeChatUser() throws Exception {
        // ID "0" counts as logged out: sending fails with "上传失败" and the screen stays. With
        // WX_USER_ID "2" stored in "WeiXin_Userinfo" while ID is still "0", a new screen sends and
        // the post becomes user 2's latest.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "0").commit();
        final NewExpActivity2 loggedOut = otherPublishScreen();
        send(loggedOut, TEXT);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedOut.isFinishing());

        app.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE).edit().putString("WX_USER_ID", "2").commit();
        NewExpActivity2 weChat = otherPublishScreen();
        send(weChat, TEXT);
        waitFor(weChat::isFinishing);
        assertEquals(TEXT, latestPostOf("2").getString("title"));
    }

    @Test
    public void textShorterThanNineCharactersIsRefused() throws Exception {
        // Blank text gets "请输入曝光内容", and eight characters get "曝光内容请不少于十个字" with the screen
        // staying open. Nine characters are accepted and become the post's title.
        NewExpActivity screen = publishScreen(publishIntent(png("a.png"), 1));
        publish(screen, "   ");
        assertEquals("请输入曝光内容", ShadowToast.getTextOfLatestToast());
        publish(screen, "八个字八个字八个");
        assertEquals("曝光内容请不少于十个字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        publish(screen, "九个字九个字九个字");
        waitFor(screen::isFinishing);
        assertEquals("九个字九个字九个字", latestPostOf("1").getString("title"));
    }

    @Test
    public void onlyOneVideoIsPostedAtATime() throws Exception {
        // Two video paths in one url are refused on the screen with "您只能上传一个视频！", and the newest
        // post on the server is not TEXT.
        NewExpActivity screen = publishScreen(publishIntent(video("a.mp4", 1000) + "," + video("b.mp4", 1000), 2));
        publish(screen, TEXT);
        assertEquals("您只能上传一个视频！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(latestPostOf("1").getString("title").equals(TEXT));
    }

    @Test
    public void aPostRefusedByTheServerShowsWhyAndStays() throws Exception {
        // With ID "0" the screen still sends; the server's refusal shows as "请先登录" while the
        // screen stays open.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "0").commit();
        final NewExpActivity screen = publishScreen(publishIntent(png("a.png"), 1));
        publish(screen, TEXT);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNearbyPlaceIsPickedAndReturned() {
        // The place list must include "山西面食馆(迎泽大街店)" as row 0 and the geocoder's "五一广场". Picking
        // row 0 sets RESULT_OK with that name under "entity".
        final SelectPostionActivity screen = Robolectric.buildActivity(SelectPostionActivity.class,
                new Intent(app, SelectPostionActivity.class)).setup().get();
        waitFor(() -> texts(screen).contains("山西面食馆(迎泽大街店)"));
        assertTrue(texts(screen).contains("五一广场"));
        ListView places = screen.findViewById(R.id.lv_postion);
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("山西面食馆(迎泽大街店)", shadowOf(screen).getResultIntent().getStringExtra("entity"));
    }
}
