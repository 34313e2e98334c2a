/*
 * Drives the exposure and video feeds, comment pages, business and product lists, a user's own
 * posts, a search word's posts and the update check under Robolectric, against the server that
 * AppTestSupport.startServer() runs before each test. Each test builds a screen, either an
 * activity through start() or a fragment added into Host through host(), then polls with
 * AppTestSupport.waitFor until the expected text or state shows. It taps views and checks the
 * Intent the screen asked for through its shadow. Several tests also ask the server directly,
 * through server() or AppTestSupport.post, to confirm that a tap changed stored data, and
 * moreExposures() adds rows to the server's store by reflection.
 */
package com.example.administrator.lianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.activity.ComplainActivity;
import com.example.administrator.lianpi.activity.DetailsActivity;
import com.example.administrator.lianpi.activity.DetailsPingActivity;
import com.example.administrator.lianpi.activity.ExposureDetailsActivity;
import com.example.administrator.lianpi.activity.FindActivity;
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.MyIDActivity;
import com.example.administrator.lianpi.activity.SearchActivity;
import com.example.administrator.lianpi.activity.ShangPinActivity;
import com.example.administrator.lianpi.activity.Show_DetailsActivity;
import com.example.administrator.lianpi.activity.Video_Details_Activity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.bean.ThreeImageModel;
import com.example.administrator.lianpi.fragment.BlankFragment;
import com.example.administrator.lianpi.fragment.Lv_VideoFragment;
import com.example.administrator.lianpi.fragment.SerachFirst_Fragment;
import com.example.administrator.lianpi.fragment.TousuBang_Fragment;
import com.example.administrator.lianpi.help.MonitorHelper;
import com.example.administrator.lianpi.utils.Company;
import com.example.administrator.lianpi.viewholder.FuItem2ViewHolder;
import com.example.administrator.lianpi.viewholder.Lv_Company_ViewHolder;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The exposure feeds and videos, comments, businesses, products, a user's posts, a search word's
 * posts and the update check, each started by its host (fragments in a plain host activity).
 */
@RunWith(RobolectricTestRunner.class)
public class ExposureJobsTest {

    /** A plain activity that hosts one fragment. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets R.id.fl_content so that host(...) can add a fragment into it;
            // without that id the fragment transaction would find no view to attach to.
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.fl_content);
            setContentView(content);
        }
    }

    /**
     * Runs before every test: it starts the server and stores user ID "1" in the "userinfo"
     * preferences, which the screens read as the logged-in user. commit() writes the value
     * synchronously, so it is in place before any screen is built.
     */
    @Before
    public void logIn() {
        AppTestSupport.startServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putString("ID", "1").commit();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and its first requests have been sent when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Host host(Fragment fragment) {
        Host host = start(Host.class, null);
        // commitNow() attaches the fragment synchronously, so its view exists and its first loads
        // are under way before the caller starts waiting.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        return host;
    }

    /** Posts a form to the stand-in server and returns its JSON reply. */
    private static JSONObject server(String path, String... fields) throws Exception {
        // The reply string is parsed as a single JSON object; a reply that is not an object
        // throws, and that fails the calling test.
        return new JSONObject(AppTestSupport.post(path, fields));
    }

    /** The list row (a child of the list) that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Only direct children of the list are tested, so a match returns the row itself rather
        // than the inner text view. A RecyclerView's children are only its laid-out rows, so a row
        // further down must be scrolled in first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView list(Activity activity) {
        // Every screen checked through list() wraps its RecyclerView in an EasyRecyclerView with
        // id R.id.recycler; the inner RecyclerView holds the rows and the adapter.
        return ((EasyRecyclerView) activity.findViewById(R.id.recycler)).getRecyclerView();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the oldest start request not yet read from the activity's shadow, so a second call
        // returns the following request. If the screen started nothing, next is null and the test
        // fails here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The banner's pages. */
    private static ViewGroup banner(Activity host) {
        // The banner's first child is the page container, and its children are the pages; loaded()
        // expects two of them.
        return (ViewGroup) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Waits for an exposure feed's banners and first rows. */
    private static Host loaded(final Host host) {
        // The banner lookup comes first, so banner(host) is only called once the view exists. The
        // feed counts as loaded when both pages exist and the ad row's text is shown.
        AppTestSupport.waitFor(() -> host.findViewById(R.id.banner) != null && banner(host).getChildCount() == 2
                && AppTestSupport.texts(host).contains("家电以旧换新活动"));
        return host;
    }

    /** Pulls the feed to refresh and waits until page 1 is back (its rows replace the shown ones or are added). */
    private static RecyclerArrayAdapter<?> refreshed(SwipeRefreshLayout.OnRefreshListener feed, Host host) {
        // The count and the first item are captured before onRefresh, so the wait can tell that
        // page 1 has come back: the reply either changes the row count or puts a different object
        // at position 0. getItem(0) needs at least one row already shown.
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list(host).getAdapter();
        final int count = adapter.getCount();
        final Object first = adapter.getItem(0);
        feed.onRefresh();
        AppTestSupport.waitFor(() -> adapter.getCount() != count || adapter.getItem(0) != first);
        return adapter;
    }

    /** Scrolls the list to its end, which shows the footer and so asks for the next page. */
    private static void toEnd(final RecyclerView list, final String footer) {
        // Each poll scrolls to the last adapter position again, because rows and the footer may
        // still be arriving. The wait stops once the footer text is among the list's views.
        AppTestSupport.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppTestSupport.texts(list).contains(footer);
        });
    }

    @Test
    public void exposureFeedOpensExposuresAdsAndSearch() {
        // A click on an ad row opens WebActivity with the ad's page URL and title. A click on an
        // exposure row opens DetailsActivity with the post id, and a long click on the same row
        // opens SearchActivity.
        final Host host = loaded(host(BlankFragment.newInstance("1")));
        RecyclerView list = list(host);
        row(list, "家电以旧换新活动").performClick();
        Intent ad = next(host, WebActivity.class);
        assertTrue(ad.getStringExtra("url").endsWith("/page/exposure/405"));
        assertEquals("家电以旧换新活动", ad.getStringExtra("title"));

        // Scrolling to position 4 brings the exposure row into the list's laid-out children,
        // because row() only sees attached rows.
        list.scrollToPosition(4);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(list(host)).contains("多地开展消费维权专项行动"));
        row(list, "多地开展消费维权专项行动").performClick();
        assertEquals("401", next(host, DetailsActivity.class).getStringExtra("id"));
        row(list, "多地开展消费维权专项行动").performLongClick();
        next(host, SearchActivity.class);
    }

    @Test
    public void exposureFeedBannersOpenTheirOwnPagesAndRefreshDoesNotRepeatRows() {
        BlankFragment feed = BlankFragment.newInstance("1");
        Host host = loaded(host(feed));
        ViewGroup banner = banner(host);
        // The two banner pages are clicked in turn and must give different titles, so each page
        // carries its own link rather than a shared one.
        banner.getChildAt(0).performClick();
        assertEquals("随手拍，曝光身边的不文明", next(host, WebActivity.class).getStringExtra("title"));
        banner.getChildAt(1).performClick();
        assertEquals("消费维权指南", next(host, WebActivity.class).getStringExtra("title"));

        // After the refresh the adapter holds exactly 4 items, the size of the seed page, so page
        // 1 replaced the shown rows rather than being appended. The end footer then shows that no
        // further page follows.
        assertEquals(4, refreshed(feed, host).getCount());
        toEnd(list(host), "没有更多了");
    }

    @Test
    public void complaintHelpFeedRefreshesOpensItsAdsAndStartsANewComplaint() {
        // TousuBang_Fragment is checked as the same kind of feed as BlankFragment, with the same
        // banners, rows and refresh count. It also has a floating button that starts
        // ComplainActivity.
        TousuBang_Fragment feed = new TousuBang_Fragment();
        Host host = loaded(host(feed));
        assertEquals(4, refreshed(feed, host).getCount());
        row(list(host), "家电以旧换新活动").performClick();
        assertTrue(next(host, WebActivity.class).getStringExtra("url").endsWith("/page/exposure/405"));
        banner(host).getChildAt(1).performClick();
        assertEquals("消费维权指南", next(host, WebActivity.class).getStringExtra("title"));
        host.findViewById(R.id.float_btn).performClick();
        next(host, ComplainActivity.class);
    }

    @Test
    public void videoListRecordsABrowseOfTheTappedVideoAndKeepsItAtTheEnd() {
        Lv_VideoFragment videos = new Lv_VideoFragment();
        final Host host = host(videos);
        // The list is ready once its end footer shows, and the tapped video starts at 30 views.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(host).contains("没有更多了"));
        assertTrue(AppTestSupport.texts(host).contains("30观看"));
        row(list(host), "视频：记者暗访无证经营的培训机构").performClick();
        // Polls the server for category 2 (ex_class "2") until the browse field of the first data
        // row reads 31, which shows the tap was recorded. The list only shows 31 after onRefresh
        // reloads it.
        AppTestSupport.waitFor(() -> "31".equals(server("Api/ExposureApi/getExposureListApi", "ex_class", "2")
                .getJSONArray("data").getJSONObject(0).getString("browse")));
        videos.onRefresh();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(host).contains("31观看"));
    }

    @Test
    public void videoPageLikesCommentsUnlikesAndShares() throws Exception {
        final Host host = host(new Lv_VideoFragment());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(host).contains("30观看"));
        // The click goes to R.id.ll_details inside the row, not to the row itself. Robolectric
        // records the started activity without launching it, so the page is built here from the
        // Intent that was fired.
        row(list(host), "30观看").findViewById(R.id.ll_details).performClick();
        final Video_Details_Activity video = start(Video_Details_Activity.class, next(host, Video_Details_Activity.class));
        // The page is ready once its empty-comment text shows; its like count starts at 1.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(video).contains("暂无评论"));
        final TextView likes = (TextView) video.findViewById(R.id.zan_num);
        assertEquals("1", likes.getText().toString());

        // A like raises the count to 2. The first comment dialog is cancelled to check that quxiao
        // closes it, and a second dialog then sends the text. The like count stays 2 after the
        // comment, and the server row shows 2 likes and 1 review.
        video.findViewById(R.id.prase).performClick();
        AppTestSupport.waitFor(() -> "2".equals(likes.getText().toString()));
        video.findViewById(R.id.ping).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        video.findViewById(R.id.ping).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newsay_input)).setText("拍得好");
        ShadowDialog.getLatestDialog().findViewById(R.id.comment).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(video).contains("拍得好"));
        assertEquals("2", likes.getText().toString());
        JSONObject row = server("Api/ExposureApi/getExposureListApi", "ex_class", "2").getJSONArray("data").getJSONObject(0);
        assertEquals(2, row.getInt("praise_num"));
        assertEquals(1, row.getInt("review_num"));

        // A second tap on prase takes the like back, so the count returns to 1. The img_03 choice
        // in the share dialog ends in the WEIXIN success toast.
        video.findViewById(R.id.prase).performClick();
        AppTestSupport.waitFor(() -> "1".equals(likes.getText().toString()));
        video.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_03).performClick();
        AppTestSupport.waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exposureCommentsPageOnAfterTheFirstTen() throws Exception {
        // Eleven comments are added on exposure 401 before the page opens, and the page shows the
        // newest first. With ten per page, 评论11 down to 评论2 fill the first page and 评论1 is left
        // out. onLoadMore then brings 评论1 and the seeded comment 希望常态化。.
        for (int i = 1; i <= 11; i++) {
            server("Api/ExposureApi/reviewExposureApi", "user_id", "1", "exposure_id", "401", "content", "评论" + i);
        }
        final DetailsPingActivity comments = start(DetailsPingActivity.class, new Intent()
                .putExtra("newsid", "401").putExtra("new_title", "多地开展消费维权专项行动").putExtra("time", "2024-04-20 08:00"));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(comments).contains("评论2"));
        assertFalse(AppTestSupport.texts(comments).contains("评论1"));
        comments.onLoadMore((PullToRefreshLayout) comments.findViewById(R.id.refresh_view));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(comments).contains("希望常态化。"));
        assertTrue(AppTestSupport.texts(comments).containsAll(Arrays.asList("评论11", "评论1")));
    }

    @Test
    public void exposureDetailScreensShowTheirLayouts() {
        // Both detail screens are started with no extras and are only checked for a LinearLayout
        // root under android.R.id.content.
        for (Class<? extends Activity> cls : Arrays.asList(ExposureDetailsActivity.class, Show_DetailsActivity.class)) {
            ViewGroup content = (ViewGroup) start(cls, null).findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof LinearLayout);
        }
    }

    @Test
    public void businessDirectoryOpensABusinessPageAndItsPictures() {
        final FindActivity find = start(FindActivity.class, new Intent().putExtra("tiltle", "企业名录"));
        // The directory is ready once the business 放心餐饮 shows.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(find).contains("放心餐饮"));
        AbsListView list = (AbsListView) find.findViewById(R.id.lv_com);
        // The click goes to ll_complain inside the 惠民家电 row, which opens that business's web page,
        // id 2.
        row(list, "惠民家电").findViewById(R.id.ll_complain).performClick();
        Intent page = next(find, WebActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/page/business/2"));
        assertEquals("企业详情", page.getStringExtra("title"));

        GridView pictures = (GridView) row(list, "诚信商城").findViewById(R.id.sns_item_gridView);
        // The arguments are view, position and id: position 1 is the second of 诚信商城's two
        // pictures, and the intent passes on both comma-separated paths along with that position.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent picture = next(find, ImageActivity.class);
        assertEquals(2, picture.getStringExtra("picurl").split(",").length);
        assertEquals(1, picture.getIntExtra("position", 0));

        // A further load shows the 没有更多了 toast, because the directory fits on one page.
        find.onLoadMore((PullToRefreshLayout) find.findViewById(R.id.refresh_view));
        AppTestSupport.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productListOpensAProductPage() {
        final ShangPinActivity products = start(ShangPinActivity.class, new Intent().putExtra("tiltle", "商品"));
        // The list is ready once 有机大米5kg shows; the row for 儿童安全座椅 then opens its product page, id
        // 3.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(products).contains("有机大米5kg"));
        row((ViewGroup) products.findViewById(R.id.lv_com), "儿童安全座椅").performClick();
        Intent page = next(products, WebActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/page/product/3"));
        assertEquals("商品详情", page.getStringExtra("title"));
    }

    /** 我的 → the avatar: my homepage, once it shows the text. */
    private Activity myPage(String shown) {
        // Opens the 我的 tab and waits for the user's name. It then taps the avatar, builds
        // MyIDActivity from the intent that was fired, and returns once the given text shows.
        final MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.rb_my).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(main).contains("张三"));
        main.findViewById(R.id.iv_face).performClick();
        final Activity mine = start(MyIDActivity.class, next(main, MyIDActivity.class));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(mine).contains(shown));
        return mine;
    }

    @Test
    public void myPageListsMyOwnPosts() {
        Activity mine = myPage("公园的健身器材坏了很久没人修。");
        // With only the seed data, the user's own page holds exactly 2 posts.
        assertEquals(2, ((RecyclerArrayAdapter<?>) list(mine).getAdapter()).getCount());
    }

    @Test
    public void myPagePostsLoadTheNextPage() {
        // Ten new posts by user 1 plus the 2 seeded ones make 12, which the page can only show by
        // loading a second page.
        for (int i = 1; i <= 10; i++) {
            AppTestSupport.post("Api/AircleApi/addAircleList", "user_id", "1", "content", "新帖子" + i);
        }
        Activity mine = myPage("新帖子10");
        final RecyclerView list = list(mine);
        // The looper is idled so that layout and animations settle before the scroll, and again
        // after it, so that the pull-up lands on a list already at its end. A drag of -600 pulls
        // up, which asks for the next page; the wait ends when all 12 posts are in the adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestSupport.drag(mine.findViewById(R.id.refreshLayout), -600);
        AppTestSupport.waitFor(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 12);
    }

    /** Twelve more exposures of category 1 on the server, newer copies of the first (no API adds one). */
    @SuppressWarnings("unchecked")
    private static void moreExposures() throws Exception {
        // d.get(null) reads the static field d of stubserver.Store, and then its exposures list is
        // taken from that object.
        java.lang.reflect.Field d = Class.forName("stubserver.Store").getDeclaredField("d");
        d.setAccessible(true);
        java.lang.reflect.Field field = d.getType().getDeclaredField("exposures");
        field.setAccessible(true);
        List<Object> all = (List<Object>) field.get(d.get(null));
        Gson gson = new Gson();
        for (int i = 1; i <= 12; i++) {
            // Each copy is the first exposure turned into a JSON tree, given id 901 to 912 and
            // title 曝光1 to 曝光12, and read back as the list's own element class, so the server
            // serves it like the seeded rows.
            JsonObject copy = gson.toJsonTree(all.get(0)).getAsJsonObject();
            copy.addProperty("id", 900 + i);
            copy.addProperty("title", "曝光" + i);
            all.add(gson.fromJson(copy, all.get(0).getClass()));
        }
    }

    @Test
    public void feedsAskForThePageAfterTheOneLoaded() throws Exception {
        moreExposures();
        // Both feeds are run with the twelve extra exposures. The wait for 曝光12 confirms the
        // copies are served, and the seeded row 多地开展消费维权专项行动 only shows after scrolling to the end
        // has loaded the following page.
        for (Fragment feed : new Fragment[]{BlankFragment.newInstance("1"), new TousuBang_Fragment()}) {
            final Host host = host(feed);
            AppTestSupport.waitFor(() -> host.findViewById(R.id.banner) != null && banner(host).getChildCount() == 2
                    && AppTestSupport.texts(host).contains("曝光12"));
            toEnd(list(host), "没有更多了");
            assertTrue(AppTestSupport.texts(list(host)).contains("多地开展消费维权专项行动"));
        }
    }

    @Test
    public void aSearchWordShowsItsPosts() {
        // The fragment starts with the word "1" and shows the seeded post. Posting an
        // EventBUsEntity with a search word on the default EventBus makes it reload for that word,
        // and the new posts replace the earlier ones.
        final Host host = host(SerachFirst_Fragment.newInstance("1"));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(host).contains("公园的健身器材坏了很久没人修。"));
        EventBUsEntity search = new EventBUsEntity();
        search.setSearch("餐馆");
        EventBus.getDefault().post(search);
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(host).contains("公园的健身器材坏了很久没人修。"));
        assertTrue(AppTestSupport.texts(host).contains("这家餐馆后厨卫生太差了，大家注意。"));
    }

    @Test
    public void theMainScreenChecksForAnUpdateWhenItStarts() {
        // With the storage permission denied, MainActivity's start asks for it. Robolectric
        // records that request as an activity started for result, and its intent lists the
        // requested names under the platform's REQUEST_PERMISSIONS_NAMES extra.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, null);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(Arrays.asList(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void theUpdateCheckFindsNoUpdate() {
        Host host = start(Host.class, null);
        // With both storage permissions granted, checkUpdate goes straight to the check. The
        // server reports no newer version, so only the toast appears and no dialog is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MonitorHelper.checkUpdate(host, "脸诉", "com.example.administrator.lianpi", true);
        AppTestSupport.waitFor(() -> "已经是最新版!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void threePictureRowsShowAllThreePictures() {
        final Host host = loaded(host(BlankFragment.newInstance("1")));
        // The ad row from the feed must show its third picture.
        View ad = row(list(host), "家电以旧换新活动");
        assertNotNull(((ImageView) ad.findViewById(R.id.img_03)).getDrawable());

        // The holder is also fed a model with four comma-separated paths, to check that the third
        // ImageView still gets a drawable when there are more than three pictures.
        FuItem2ViewHolder news = new FuItem2ViewHolder(new FrameLayout(host));
        news.setData(new ThreeImageModel("9", "四张图", "", "/a.png,/b.png,/c.png,/d.png", 2, "", "", "", "", 0, 0, 1));
        assertNotNull(((ImageView) news.itemView.findViewById(R.id.img_03)).getDrawable());
    }

    @Test
    public void aBusinessRowShowsItsNameServicesAndPictures() {
        // The same JSON prefix is completed first with one picture and then with two. One picture
        // loads into sns_item_image; two pictures fill the grid, whose adapter then counts 2.
        Lv_Company_ViewHolder row = new Lv_Company_ViewHolder(new FrameLayout(start(Host.class, null)));
        String business = "{\"name\": \"惠民家电\", \"logo\": \"/logo.png\", \"services\": \"家电销售\", \"img\": ";
        row.setData(new Gson().fromJson(business + "\"/a.png\"}", Company.DataBean.class));
        assertTrue(AppTestSupport.texts(row.itemView).containsAll(Arrays.asList("惠民家电", "家电销售")));
        // Glide keeps the load it started for a view in the view's tag
        assertTrue(row.itemView.findViewById(R.id.sns_item_image).getTag() instanceof com.bumptech.glide.request.Request);
        row.setData(new Gson().fromJson(business + "\"/a.png,/b.png\"}", Company.DataBean.class));
        assertEquals(2, ((GridView) row.itemView.findViewById(R.id.sns_item_gridView)).getAdapter().getCount());
    }
}
