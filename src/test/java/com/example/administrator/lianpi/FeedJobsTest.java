/*
 * Runs the main screen's user jobs under Robolectric against the server started before each test:
 * the home feed's four inner pages, each row's buttons, the post detail, search, channel editing,
 * and profiles with their fans and follows. Most tests log a user in and start MainActivity
 * through main(), reach an inner page's view with home(), and find rows by their text with row().
 * Screens a tap asks for are built by next() from the recorded Intent. Results are confirmed on
 * screen and by asking the server through AppTestSupport.post. Waits poll with
 * AppTestSupport.waitFor, while later() runs the looper's timed work.
 */
package com.example.administrator.lianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.NewExpActivity;
import com.example.administrator.lianpi.fragment.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The home feed, post details, profiles and follows, each job from the main screen as a user reaches it. The tall
 * screen shows the whole seed feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedJobsTest {

    /**
     * Tests refer to posts by these seed texts, because row() finds a row by what it shows, not by
     * its position.
     */
    private static final String PARK = "公园的健身器材坏了很久没人修。";       // 204, 张三's, one picture, no likes
    private static final String MARKET = "菜市场缺斤少两的问题调查：三家摊位被查出秤有问题。"; // 205, 赵敏's, three pictures
    private static final String LIGHTS = "路口的红绿灯坏了三天，车流一团乱。";       // 203, 王明's video
    private static final String DINER = "这家餐馆后厨卫生太差了，大家注意。";       // 202, 李四's

    @Before
    public void setUp() {
        // Only the server is started here; each test logs in its own user through main(), because
        // the user differs from test to test.
        AppTestSupport.startServer();
    }

    // ---- the home feed ----

    @Test
    public void feedShowsPicturesVideoAndBannerAndRefreshesAndLoadsMore() {
        Activity main = main("1");
        View feed = home(main, 0);
        // 赵敏's post shows a three-picture grid, 王明's video row shows its length 00:05, and the
        // banner has two pages.
        assertEquals(3, ((GridView) row(feed, MARKET).findViewById(R.id.sns_item_gridView)).getCount());
        assertTrue(AppTestSupport.texts(row(feed, LIGHTS)).contains("00:05"));
        ViewPager banner = (ViewPager) ((ViewGroup) feed.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Ten new posts by user 2 will come in on top of the seeded ones once the feed refreshes.
        for (int i = 1; i <= 10; i++) {
            AppTestSupport.post("Api/AircleApi/addAircleList", "user_id", "2", "content", "新帖子" + i);
        }
        // The looper is idled so that earlier timed work has ended before the drag; a drag of +600
        // pulls down, which refreshes.
        later();
        AppTestSupport.drag(feed.findViewById(R.id.refreshLayout), 600);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(feed, "新帖子10") != null);
        // MARKET no longer shows, so the refreshed page 1 replaced the old rows instead of being
        // appended above them.
        assertNull(AppTestSupport.withText(feed, MARKET));
        later();
        // The list is reached through a row's parent, because row() stops at a RecyclerView child.
        RecyclerView list = (RecyclerView) row(feed, "新帖子10").getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later();
        // A drag of -600 at the end pulls up and loads the next page, until the adapter counts 16
        // positions; the last seeded post then shows at position 15.
        AppTestSupport.drag(feed.findViewById(R.id.refreshLayout), -600);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16);
        list.scrollToPosition(15);
        later();
        assertTrue(AppTestSupport.texts(feed).contains("小区门口的共享单车堆成了山，人行道完全走不了，希望有关部门管一管。"));
    }

    @Test
    public void hotTabPutsTheMostLikedFirst() {
        Activity main = main("1");
        // The tab title is clicked and page 2's view is read. The video post, the most liked, must
        // be the first laid-out child, and this page has no banner.
        AppTestSupport.withText(main, "热点").performClick();
        View hot = home(main, 2);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(hot, LIGHTS) != null);
        RecyclerView list = (RecyclerView) row(hot, LIGHTS).getParent();
        assertEquals(row(hot, LIGHTS), list.getChildAt(0));
        assertNull(hot.findViewById(R.id.banner));
    }

    @Test
    public void complaintsTabListsComplaintsAndOpensOne() throws Exception {
        // Opened as user 2. On this page the banner has a single page and the row 快递丢件不赔偿 shows
        // 已处理. Tapping the row opens complaint 502, whose detail then shows 顺达快递网点.
        Activity main = main("2");
        AppTestSupport.withText(main, "投诉帮").performClick();
        View complaints = home(main, 1);
        // the banner's answer, in whichever order it lands, rebuilds the list and loads it again: wait for both
        AppTestSupport.waitFor(() -> AppTestSupport.withText(complaints, "快递丢件不赔偿") != null
                && complaints.findViewById(R.id.banner) != null
                && ((ViewPager) ((ViewGroup) complaints.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        assertTrue(AppTestSupport.texts(row(complaints, "快递丢件不赔偿")).contains("已处理"));
        ViewPager banner = (ViewPager) ((ViewGroup) complaints.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        row(complaints, "快递丢件不赔偿").performClick();
        Activity complaint = next(main);
        assertEquals("502", complaint.getIntent().getStringExtra("id"));
        AppTestSupport.waitFor(() -> AppTestSupport.withText(complaint, "顺达快递网点") != null);
        // 李四's own complaint: she may add to it
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.btn_supplement).getVisibility());
    }

    @Test
    public void followedTabShowsFollowedUsersAndTheirPosts() throws Exception {
        // User 1 follows 李四 but not 赵敏, so the page lists DINER and not MARKET. recycler2 holds
        // the followed users; tapping 李四 opens Id_Activity with her post and a fan count of 1.
        Activity main = main("1");
        AppTestSupport.withText(main, "关注").performClick();
        View followed = home(main, 3);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(followed, DINER) != null);
        assertNull(AppTestSupport.withText(followed, MARKET));
        row(followed.findViewById(R.id.recycler2), "李四").performClick();
        Activity profile = next(main);
        assertEquals(Id_Activity.class, profile.getClass());
        AppTestSupport.waitFor(() -> AppTestSupport.withText(profile, DINER) != null);
        assertTrue(AppTestSupport.texts(profile).contains("粉丝：1"));
    }

    @Test
    public void followedTabTellsWhenFollowingNobody() {
        // User 3 follows nobody, so the page shows the empty message and no posts.
        Activity main = main("3");
        AppTestSupport.withText(main, "关注").performClick();
        View followed = home(main, 3);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(followed, "您还没有关注任何人") != null);
        assertNull(AppTestSupport.withText(followed, DINER));
    }

    @Test
    public void postingRefreshesTheFeed() throws Exception {
        Activity main = main("1");
        later();
        // A 4×4 PNG is written to a temp file and passed as the "url" extra with "type" 1, so
        // NewExpActivity has a real picture file to send.
        File picture = File.createTempFile("post", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Activity post = Robolectric.buildActivity(NewExpActivity.class,
                new Intent(main, NewExpActivity.class).putExtra("url", picture.getPath()).putExtra("type", 1)).setup().get();
        ((TextView) post.findViewById(R.id.newsay_input)).setText("楼道里的灯坏了一个月没人修理");
        // After 发布 the feed must show the new post without a manual pull. It must sit as the
        // second laid-out child of the list that holds MARKET.
        AppTestSupport.withText(post, "发布").performClick();
        View feed = home(main, 0);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(feed, "楼道里的灯坏了一个月没人修理") != null);
        assertEquals(row(feed, "楼道里的灯坏了一个月没人修理"), ((ViewGroup) row(feed, MARKET).getParent()).getChildAt(1));
    }

    @Test
    public void channelEditorRemovesAddsAndReordersChannels() throws Exception {
        Activity main = main("1");
        // Each step below is followed by later() so that item animations finish before the next
        // touch. Deleting 太原 from the top list moves it to the bottom list, tapping 长治 in the
        // bottom list appends it to the top, and the long drag puts 社会 ahead of 热点.
        main.findViewById(R.id.add).performClick();
        Activity editor = next(main);
        RecyclerView top = (RecyclerView) editor.findViewById(R.id.recyle_top);
        ((View) AppTestSupport.withText(top, "太原").getParent()).findViewById(R.id.img_toprecycle_delete).performClick();
        later();
        AppTestSupport.withText(editor.findViewById(R.id.recyle_bottom), "长治").performClick();
        later();
        longDrag(top, AppTestSupport.withText(top, "热点"), AppTestSupport.withText(top, "社会"));
        AppTestSupport.withText(editor, "完成").performClick();
        // 完成 shows the resulting channels as a toast in List.toString form, for example "[视频, 社会,
        // 热点, 正能量, … 要闻, 长治]". The asserts read it from both ends and check that 太原 is gone.
        String edited = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(edited, edited.startsWith("[视频, 社会, 热点, 正能量,"));
        assertTrue(edited, edited.endsWith("要闻, 长治]") && !edited.contains("太原"));
        assertTrue(AppTestSupport.texts(editor.findViewById(R.id.recyle_bottom)).contains("太原"));
    }

    @Test
    public void searchFindsPostsAndComplaintsAndOpensThem() throws Exception {
        // Opened as user 1.
        Activity main = main("1");
        main.findViewById(R.id.iv_serach).performClick();
        Activity search = next(main);
        TextView word = (TextView) search.findViewById(R.id.et_content);
        word.setText("健身");
        // IME_ACTION_SEARCH on the word field starts the search, and rl_hint is hidden once
        // results show. all_layout in the PARK row opens that post with newsid 204. After ll_zan
        // is tapped the complaint results for the word show, and their row opens complaint 503.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(search, PARK) != null);
        assertEquals(View.GONE, search.findViewById(R.id.rl_hint).getVisibility());
        row(search, PARK).findViewById(R.id.all_layout).performClick();
        assertEquals("204", next(search).getIntent().getStringExtra("newsid"));
        search.findViewById(R.id.ll_zan).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(search, "健身房关门跑路") != null);
        row(search, "健身房关门跑路").performClick();
        assertEquals("503", next(search).getIntent().getStringExtra("id"));
        // a new word replaces the complaints found before
        word.setText("快递");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.findViewById(R.id.ll_zan).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(search, "快递丢件不赔偿") != null);
        assertNull(AppTestSupport.withText(search, "健身房关门跑路"));
    }

    // ---- a feed row's buttons ----

    @Test
    public void likeFromARowStaysWithItsPost() {
        // User 2's like on MARKET shows the success toast and raises the row's count to 2, and the
        // server then reports is_likes 1 for that user.
        Activity main = main("2");
        View feed = home(main, 0);
        row(feed, MARKET).findViewById(R.id.snsb_item_praise).performClick();
        AppTestSupport.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppTestSupport.texts(row(feed, MARKET)).contains("2"));
        assertTrue(AppTestSupport.post("Api/AircleApi/getAircleInfo", "id", "205", "u_id", "2").contains("\"is_likes\":\"1\""));
        // a new post comes in on top; the row that was liked now shows it
        AppTestSupport.post("Api/AircleApi/addAircleList", "user_id", "4", "content", "新帖子");
        later();
        AppTestSupport.drag(feed.findViewById(R.id.refreshLayout), 600);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(feed, "新帖子") != null);
        // The earlier 点赞成功 is cleared so that the wait only sees the answer to this tap. The new
        // post has no like yet, so its tap must succeed again rather than be refused as a second
        // like.
        ShadowToast.reset();
        row(feed, "新帖子").findViewById(R.id.snsb_item_praise).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeCannotBeTakenBackAndLoggedOutTapsOpenLogin() throws Exception {
        // User 1 has already liked MARKET, so the refusal toast shows at once without a server
        // round trip, and the server still counts one like.
        Activity main = main("1");
        View feed = home(main, 0);
        row(feed, MARKET).findViewById(R.id.snsb_item_praise).performClick();
        assertEquals("点赞很谨慎，不可反悔哦！", ShadowToast.getTextOfLatestToast());
        later();
        assertTrue(AppTestSupport.post("Api/AircleApi/getAircleInfo", "id", "205", "u_id", "1").contains("\"likes_count\":\"1\""));

        // With ID "0" nobody is logged in: the follow button is hidden, and the no_idpostion tap
        // starts LoginActivity through the application context. That is why the application's
        // shadow is read rather than the activity's.
        Activity guest = main("0");
        View row = row(home(guest, 0), LIGHTS);
        assertEquals(View.GONE, row.findViewById(R.id.tv_guan).getVisibility());
        row.findViewById(R.id.no_idpostion).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectAndUncollectFromARow() {
        Activity main = main("1");
        View feed = home(main, 0);
        // Collecting shows 收藏成功 and the server reports is_collection 1. The second tap takes it
        // back: the row's label returns to 收藏 and the server reports 2.
        row(feed, PARK).findViewById(R.id.snsb_shou).performClick();
        AppTestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppTestSupport.post("Api/AircleApi/getAircleInfo", "id", "204", "u_id", "1").contains("\"is_collection\":\"1\""));
        row(feed, PARK).findViewById(R.id.snsb_shou).performClick();
        AppTestSupport.waitFor(() -> "收藏".equals(((TextView) row(feed, PARK).findViewById(R.id.sns_item_shou)).getText().toString()));
        assertTrue(AppTestSupport.post("Api/AircleApi/getAircleInfo", "id", "204", "u_id", "1").contains("\"is_collection\":\"2\""));
    }

    @Test
    public void shareFromARow() {
        Activity main = main("1");
        // later() lets the share dialog appear and then lets the share reply run; the img_03
        // choice ends in the WEIXIN success toast.
        row(home(main, 0), PARK).findViewById(R.id.tv_share).performClick();
        later();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_03).performClick();
        later();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentFromARowInThePostDetail() throws Exception {
        Activity main = main("1");
        View feed = home(main, 0);
        // The row's comment button opens Main2Activity. The first dialog is cancelled with quxiao,
        // and a second dialog sends 早该修了, which then shows on screen and on the server.
        row(feed, PARK).findViewById(R.id.snsb_item_comment).performClick();
        Activity detail = next(main);
        assertEquals(Main2Activity.class, detail.getClass());
        detail.findViewById(R.id.ll_talkbottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.ll_talkbottom).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.newsay_input)).setText("早该修了");
        box.findViewById(R.id.comment).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail, "早该修了") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.post("Api/AircleApi/getReviewList", "id", "204").contains("早该修了"));
        // After ll_back the feed row's comment count reads 1, so returning from the detail updates
        // the row that opened it.
        detail.findViewById(R.id.ll_back).performClick();
        AppTestSupport.waitFor(() -> "1".equals(((TextView) row(feed, PARK).findViewById(R.id.sns_item_comment)).getText().toString()));
    }

    @Test
    public void followAndUnfollowTheAuthorFromARow() {
        Activity main = main("1");
        // Following 王明, user 3, hides tv_guan, shows no_guanzhu and adds 张三 to user 3's fans;
        // unfollowing swaps the buttons back and removes him.
        View row = row(home(main, 0), LIGHTS);
        row.findViewById(R.id.tv_guan).performClick();
        AppTestSupport.waitFor(() -> row.findViewById(R.id.no_guanzhu).getVisibility() == View.VISIBLE);
        assertTrue(AppTestSupport.post("Api/userApi/fansApi", "id", "3").contains("张三"));
        row.findViewById(R.id.no_guanzhu).performClick();
        AppTestSupport.waitFor(() -> row.findViewById(R.id.tv_guan).getVisibility() == View.VISIBLE);
        assertFalse(AppTestSupport.post("Api/userApi/fansApi", "id", "3").contains("张三"));
    }

    @Test
    public void deleteOwnPostFromARow() {
        // Only the logged-in user's own rows show tv_delete: it is hidden on 赵敏's MARKET and used
        // on 张三's PARK. The confirm text is searched in the dialog's decor view; afterwards the
        // row is gone and the server reports the post as deleted.
        Activity main = main("1");
        View feed = home(main, 0);
        assertEquals(View.GONE, row(feed, MARKET).findViewById(R.id.tv_delete).getVisibility());
        row(feed, PARK).findViewById(R.id.tv_delete).performClick();
        AppTestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(feed, PARK) == null);
        assertTrue(AppTestSupport.post("Api/AircleApi/getAircleInfo", "id", "204").contains("内容不存在或已删除"));
    }

    @Test
    public void picturesOfARowOpenFullScreen() throws Exception {
        Activity main = main("1");
        GridView grid = (GridView) row(home(main, 0), MARKET).findViewById(R.id.sns_item_gridView);
        // Item 1 is the second of MARKET's three pictures, so ImageActivity shows 2/3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Activity pictures = next(main);
        assertEquals(ImageActivity.class, pictures.getClass());
        assertTrue(AppTestSupport.texts(pictures).contains("2/3"));
    }

    // ---- the post detail ----

    @Test
    public void detailShowsThePostWithItsCommentsLikersAndCollectors() throws Exception {
        // Opened as user 2. The detail shows the author 赵敏记者, the text, three pictures and the
        // comment 支持曝光！. ll_zan and ll_shou switch to the likers grid and the collectors list,
        // each listing 张三, and the video player stays hidden for a picture post.
        Activity main = main("2");
        row(home(main, 0), MARKET).findViewById(R.id.all_layout).performClick();
        Activity detail = next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail, "支持曝光！") != null);
        assertTrue(AppTestSupport.texts(detail).containsAll(java.util.Arrays.asList("赵敏记者", MARKET)));
        assertEquals(3, ((GridView) detail.findViewById(R.id.gv_pic)).getCount());
        detail.findViewById(R.id.ll_zan).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail.findViewById(R.id.gv_zan), "张三") != null);
        detail.findViewById(R.id.ll_shou).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail.findViewById(R.id.lv_shou), "张三") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.video_item_player).getVisibility());
    }

    @Test
    public void theMainScreenRebuiltAfterARotationHoldsEachTabOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("ID", "1").commit();
        // recreate() rebuilds MainActivity the way a rotation does, so fragments come back from
        // saved state. Exactly one HomeFragment must be in the manager afterwards, and the rebuilt
        // screen must still load the feed.
        ActivityController<MainActivity> rebuilt = Robolectric.buildActivity(MainActivity.class).setup();
        rebuilt.recreate();
        int homes = 0;
        for (Fragment f : rebuilt.get().getSupportFragmentManager().getFragments()) {
            homes += f instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(rebuilt.get(), PARK) != null);
    }

    @Test
    public void startedWithoutANetworkTheFeedLoadsOnRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so it can be put back later. With no active network at
        // start, the feed shows ll_nomes; after the network is restored, tapping restat_mes loads
        // the feed.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = home(main, 0);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.ll_nomes).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        feed.findViewById(R.id.restat_mes).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(feed, PARK) != null);
    }

    @Test
    public void detailOfAVideoPostPlaysIt() throws Exception {
        // LIGHTS is a video post: its detail shows the player with its pause sign ❚❚ and hides the
        // picture grid.
        Activity main = main("2");
        row(home(main, 0), LIGHTS).findViewById(R.id.all_layout).performClick();
        Activity detail = next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail, "已经反映给交管部门。") != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.video_item_player).getVisibility());
        assertTrue(AppTestSupport.texts(detail.findViewById(R.id.video_item_player)).contains("❚❚"));
        assertEquals(View.GONE, detail.findViewById(R.id.gv_pic).getVisibility());
    }

    @Test
    public void likeInTheDetail() throws Exception {
        // User 2's like from the bottom bar raises the count from 1 to 2 and adds 李四 to the
        // likers. A second tap is refused with a toast ending in an ASCII "!", unlike the row's
        // full-width "！".
        Activity detail = detailOfMarket("2");
        detail.findViewById(R.id.ll_zanbottom).performClick();
        AppTestSupport.waitFor(() -> "2".equals(((TextView) detail.findViewById(R.id.zan_num)).getText().toString()));
        assertTrue(AppTestSupport.post("Api/AircleApi/getLikesList", "id", "205").contains("李四"));
        detail.findViewById(R.id.ll_zanbottom).performClick();
        assertEquals("点赞很谨慎，不可反悔哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeThatTheServerTookBackCanBeGivenAgain() throws Exception {
        Activity detail = detailOfMarket("2");
        // 李四 liked the post elsewhere meanwhile, so the next tap takes the like back
        AppTestSupport.post("Api/AircleApi/clickAircleLikes", "u_id", "2", "af_id", "205");
        // The test waits until Main2Activity's private boolean check reads false before tapping
        // again, so the second tap is not made while that flag is still set by the first.
        detail.findViewById(R.id.ll_zanbottom).performClick();
        java.lang.reflect.Field sent = Main2Activity.class.getDeclaredField("check");
        sent.setAccessible(true);
        AppTestSupport.waitFor(() -> !sent.getBoolean(detail));
        detail.findViewById(R.id.ll_zanbottom).performClick();
        AppTestSupport.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppTestSupport.post("Api/AircleApi/getLikesList", "id", "205").contains("李四"));
    }

    @Test
    public void collectAndUncollectInTheDetail() throws Exception {
        Activity main = main("1");
        row(home(main, 0), PARK).findViewById(R.id.all_layout).performClick();
        Activity detail = next(main);
        // the post's state, before which the collect tap is ignored: post 204's counts are the layout's zeros, so
        // wait for the flag that its answer sets
        java.lang.reflect.Field stateLoaded = Main2Activity.class.getDeclaredField("iszanshou");
        stateLoaded.setAccessible(true);
        AppTestSupport.waitFor(() -> stateLoaded.getBoolean(detail));
        // ll_shou shows the collectors list, and ll_shouchang collects: 张三 is listed and the count
        // reads 1. The second ll_shouchang tap takes the collect back.
        detail.findViewById(R.id.ll_shou).performClick();
        detail.findViewById(R.id.ll_shouchang).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail.findViewById(R.id.lv_shou), "张三") != null);
        assertEquals("1", ((TextView) detail.findViewById(R.id.shou_num)).getText().toString());
        detail.findViewById(R.id.ll_shouchang).performClick();
        // the screen's first load of the list, if it lands late, also empties it: wait for the answer to the tap
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail.findViewById(R.id.lv_shou), "张三") == null
                && "0".equals(((TextView) detail.findViewById(R.id.shou_num)).getText().toString()));
        assertEquals("0", ((TextView) detail.findViewById(R.id.shou_num)).getText().toString());
        assertFalse(AppTestSupport.post("Api/AircleApi/getCollectionList", "id", "204").contains("张三"));
    }

    @Test
    public void emptyCommentIsRefusedAndGuestsAreSentToLogin() throws Exception {
        // With no text in the box, the comment button shows 评论不能为空 and the server's list_num stays
        // 1.
        Activity detail = detailOfMarket("2");
        detail.findViewById(R.id.ll_talkbottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.post("Api/AircleApi/getReviewList", "id", "205").contains("\"list_num\":\"1\""));

        // The same detail Intent is rebuilt with ID "0", and ll_shouchang sends the guest to
        // LoginActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", "0").commit();
        Activity guest = Robolectric.buildActivity(Main2Activity.class, detail.getIntent()).setup().get();
        guest.findViewById(R.id.ll_shouchang).performClick();
        assertEquals(LoginActivity.class, next(guest).getClass());
    }

    @Test
    public void shareFromTheDetail() throws Exception {
        Activity detail = detailOfMarket("2");
        // The img_01 choice in the share dialog ends in the QQ success toast; later() gives the
        // dialog and the reply time to run.
        detail.findViewById(R.id.ll_right).performClick();
        later();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_01).performClick();
        later();
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesOfTheDetailOpenFullScreen() throws Exception {
        Activity detail = detailOfMarket("2");
        GridView grid = (GridView) detail.findViewById(R.id.gv_pic);
        // Position 2 is the last of three pictures, so the full-screen view reads 3/3.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Activity pictures = next(detail);
        assertTrue(AppTestSupport.texts(pictures).contains("3/3"));
    }

    @Test
    public void authorProfileFromTheDetail() throws Exception {
        Activity detail = detailOfMarket("2");
        // The avatar iv_touxiang opens 赵敏's profile with her post and her counts 关注：1 and 粉丝：0.
        detail.findViewById(R.id.iv_touxiang).performClick();
        Activity profile = next(detail);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(profile, MARKET) != null);
        assertTrue(AppTestSupport.texts(profile).containsAll(java.util.Arrays.asList("赵敏记者", "关注：1", "粉丝：0")));
    }

    // ---- profiles and follows ----

    @Test
    public void profileShowsPostsAndComplaintsAndOpensAComplaint() throws Exception {
        Activity main = main("1");
        // sns_item_picture in PARK's row opens 张三's profile, which lists his post and his
        // complaint but not MARKET. The 投诉 tab is then tapped, and the complaint row opens
        // DetailsComplainActivity with id 501.
        row(home(main, 0), PARK).findViewById(R.id.sns_item_picture).performClick();
        Activity profile = next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(profile, "物业拒不退还装修押金") != null && AppTestSupport.withText(profile, PARK) != null);
        assertNull(AppTestSupport.withText(profile, MARKET));
        AppTestSupport.withText(profile, "投诉").performClick();
        row(profile, "物业拒不退还装修押金").performClick();
        Activity complaint = next(profile);
        assertEquals(DetailsComplainActivity.class, complaint.getClass());
        assertEquals("501", complaint.getIntent().getStringExtra("id"));
        // the complaint is 张三's own, so he may add to it
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.btn_supplement).getVisibility());
    }

    @Test
    public void profilePostsLoadTheNextPage() throws Exception {
        // Ten more posts by user 1 make twelve of his. The profile loads the rest on a pull-up
        // until it holds 12 positions, and the old PARK post shows at position 11.
        for (int i = 1; i <= 10; i++) {
            AppTestSupport.post("Api/AircleApi/addAircleList", "user_id", "1", "content", "新帖子" + i);
        }
        Activity main = main("2", "新帖子10");
        row(home(main, 0), "新帖子10").findViewById(R.id.sns_item_picture).performClick();
        Activity profile = next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(profile, "新帖子10") != null);
        later();
        RecyclerView list = (RecyclerView) row(profile, "新帖子10").getParent();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later();
        AppTestSupport.drag(profile.findViewById(R.id.refreshLayout), -600);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        later();
        assertTrue(AppTestSupport.texts(list).contains(PARK));
    }

    @Test
    public void homePagesKeepTheirViewsWhenTheUserMovesTwoTabsAway() {
        Activity main = main("1");
        // The 关注 and 晒脸 pages are three positions apart. After each jump, the page left behind
        // must still have its view.
        AppTestSupport.withText(main, "关注").performClick();
        later();
        assertNotNull(home(main, 0));
        AppTestSupport.withText(main, "晒脸").performClick();
        later();
        assertNotNull(home(main, 3));
    }

    /** Every tab title of the strip stands out from white. */
    private static void readableOnWhite(View strip) {
        // The strip's first child holds the tab views. OR-ing 0xff000000 makes each colour opaque,
        // so white text with any alpha, for example 0x80ffffff, still counts as white.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertNotEquals(Color.WHITE, ((TextView) tabs.getChildAt(i)).getCurrentTextColor() | 0xff000000);
        }
    }

    @Test
    public void profileAndFollowTabsCanBeReadOnTheirWhiteBars() throws Exception {
        Activity main = main("2");
        // The main screen's 晒脸 title is white, while the profile's tl_5 strip and the fans and
        // follows screen's tl_tab strip must not be.
        assertEquals(Color.WHITE, AppTestSupport.withText(main, "晒脸").getCurrentTextColor());
        row(home(main, 0), PARK).findViewById(R.id.sns_item_picture).performClick();
        Activity profile = next(main);
        readableOnWhite(profile.findViewById(R.id.tl_5));
        profile.findViewById(R.id.tv_noguanzhu).performClick();
        readableOnWhite(next(profile).findViewById(R.id.tl_tab));
    }

    @Test
    public void fansAndFollowsOfAProfileOpenTheirOwnTab() throws Exception {
        Activity main = main("2");
        row(home(main, 0), PARK).findViewById(R.id.sns_item_picture).performClick();
        Activity profile = next(main);
        // tv_noguanzhu opens the fans and follows screen on page 1, where 赵敏记者 is listed;
        // tv_guanzhu opens it on page 0.
        profile.findViewById(R.id.tv_noguanzhu).performClick();
        Activity fans = next(profile);
        assertEquals(1, ((ViewPager) fans.findViewById(R.id.vppager)).getCurrentItem());
        AppTestSupport.waitFor(() -> AppTestSupport.withText(fans, "赵敏记者") != null);
        profile.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(0, ((ViewPager) next(profile).findViewById(R.id.vppager)).getCurrentItem());
    }

    @Test
    public void followUnfollowAndOpenAUserFromTheFansList() throws Exception {
        Activity main = main("2");
        row(home(main, 0), PARK).findViewById(R.id.sns_item_picture).performClick();
        Activity profile = next(main);
        // 李四, user 2, follows 赵敏 from her row in 张三's fans list and then unfollows her; each step
        // is checked against user 2's attention list. Tapping the row itself opens user 4's page,
        // which shows MARKET.
        profile.findViewById(R.id.tv_noguanzhu).performClick();
        Activity fans = next(profile);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(fans, "赵敏记者") != null);
        View row = row(fans, "赵敏记者");
        row.findViewById(R.id.tv_guan).performClick();
        AppTestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppTestSupport.post("Api/userApi/attentionApi", "id", "2").contains("赵敏记者"));
        row.findViewById(R.id.no_guanzhu).performClick();
        AppTestSupport.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppTestSupport.post("Api/userApi/attentionApi", "id", "2").contains("赵敏记者"));
        row.performClick();
        Activity user = next(fans);
        assertEquals("4", user.getIntent().getStringExtra("userid"));
        AppTestSupport.waitFor(() -> AppTestSupport.withText(user, MARKET) != null);
    }

    // ---- helpers ----

    /** Logs the user in (id "0": nobody) and starts the main screen on the home feed, once it shows 公园…. */
    private static Activity main(String user) {
        // Waits for PARK, the seeded post that every logged-in feed in these tests shows.
        return main(user, PARK);
    }

    /** The same, once the feed shows that text. */
    private static Activity main(String user, String shown) {
        // The ID is committed before the activity is built, so the screen sees it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("ID", user).commit();
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the text shows, the home feed's first page has loaded.
        AppTestSupport.waitFor(() -> AppTestSupport.withText(main, shown) != null);
        return main;
    }

    private static Activity detailOfMarket(String user) throws Exception {
        // Opens MARKET's detail as the given user from the home feed and waits until its comment
        // and its one like have loaded.
        Activity main = main(user);
        row(home(main, 0), MARKET).findViewById(R.id.all_layout).performClick();
        Activity detail = next(main);
        AppTestSupport.waitFor(() -> AppTestSupport.withText(detail, "支持曝光！") != null);
        // the post's own state (its one like), before which the like and collect taps are ignored
        AppTestSupport.waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.zan_num)).getText().toString()));
        return detail;
    }

    /** The view of the home's inner page at that position (晒脸, 投诉帮, 热点, 关注). */
    private static View home(Activity main, int position) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so a page is found without its adapter. A page whose fragment has not been created gives
        // no fragment, and the call fails.
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView();
    }

    /** Starts the screen that the activity (or a row's context) last asked for, with the Intent it sent. */
    private static Activity next(Activity from) throws Exception {
        // A row may start a screen through a context other than the activity, in which case the
        // request is recorded on the application; the activity's record is checked first.
        // Robolectric only records requests, so the screen is built here with setup() from the
        // same Intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the screen's timed work (animations, the refresh header closing) run. */
    private static void later() {
        // Advances the main looper's clock by one second, running every task posted or delayed
        // within that time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        // Climbs from the matched view to the ancestor whose parent is a RecyclerView, which is
        // the row. If no view matches or no RecyclerView lies above it, the call fails.
        View v = AppTestSupport.withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
    /** A finger dragged over the view from its middle: dy > 0 pulls down, dy < 0 pulls up. */
    /** A long press on one item of the list, then a drag onto another. */
    private static void longDrag(RecyclerView list, View from, View to) {
        int[] origin = new int[2];
        int[] a = new int[2];
        int[] b = new int[2];
        // All points are turned into the list's own frame, because the events are dispatched to
        // the list.
        list.getLocationInWindow(origin);
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        // x0 and y0 are the middle of the dragged item.
        float x0 = a[0] - origin[0] + from.getWidth() / 2f;
        float y0 = a[1] - origin[1] + from.getHeight() / 2f;
        // a little past the other item's middle, so that the dragged one overtakes it
        float x1 = b[0] - origin[0] + to.getWidth() / 2f + Math.signum(b[0] - a[0]) * to.getWidth() / 3f;
        // Example: if the target is 150 px tall and lies below the dragged item, signum is 1 and
        // y1 ends 50 px below the target's middle.
        float y1 = b[1] - origin[1] + to.getHeight() / 2f + Math.signum(b[1] - a[1]) * to.getHeight() / 3f;
        // Every event carries the same down time t, which ties them into one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A second of looper time after the down event lets the long-press timeout pass, so the
        // list starts dragging the item.
        later();
        // Twenty equal steps, each followed by 20 ms of looper time, let the list follow the
        // finger and move items as it passes them.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20f, y0 + (y1 - y0) * i / 20f, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The up event at the end point drops the item; later() then lets the move animation
        // finish.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        later();
    }
}
