/*
 * Drives the app's complaint screens end to end under Robolectric against StubServer. Each test
 * logs in by writing a user ID to shared preferences, builds an activity, then taps, types and
 * drags through it. It checks the texts shown, the toasts, the intents started and what the server
 * then holds. Screens are chained with follow, which builds the activity the previous one asked
 * for, using the very Intent it sent. Server replies come on worker threads and their callbacks on
 * the main looper, so steps alternate with AppTestSupport.waitFor or with idling the main looper
 * by hand.
 */
package com.example.administrator.lianpi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.lianpi.activity.ComplainActivity;
import com.example.administrator.lianpi.activity.DetailsComplainActivity;
import com.example.administrator.lianpi.activity.DetailsComplainActivity2;
import com.example.administrator.lianpi.activity.DetailsComplainPingActivity;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.MainActivity;
import com.example.administrator.lianpi.activity.MyComplainActivity;
import com.example.administrator.lianpi.activity.MyTousuActivity;
import com.example.administrator.lianpi.activity.SupplementComplanitActivity;
import com.example.administrator.lianpi.fragment.First_Fragment;
import com.example.administrator.lianpi.fragment.TousuFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Complaints: filing one, the complaints tab, the details, supplements, my complaints. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

    /**
     * The Robolectric application of the running test; it gives the shared preferences that login
     * writes, the files dir where test files are made, and R.string.url.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts on freshly reset server data with no leftover
        // replies, Glide or EventBus state. Counts such as the three complaints checked elsewhere
        // rely on that.
        AppTestSupport.startServer();
    }

    // ---- the jobs ----

    @Test
    public void fileAComplaintWithPicturesAndAVideoFromTheComplaintsTab() throws Exception {
        // The ID must be in place before MainActivity is built, because the screens read it while
        // they are being set up.
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The returned tab view is kept: later, after the form has finished, the same list is
        // expected to reload and show the new title.
        View tab = complaintsTab(main, "健身房关门跑路");
        tap(tab.findViewById(R.id.float_btn));
        final ComplainActivity form = follow(main, ComplainActivity.class);
        fill(form, "诚信家电城", "03517654321", "空调安装后漏水", "新买的空调安装第二天就开始漏水。", "上门维修");
        // Each media button starts the picker for a result; pick answers that request at once, and
        // waitForUploads holds until the OkHttp calls that the choice started have been answered.
        tap(form.findViewById(R.id.tv_photo));
        pick(form, PictureConfig.TYPE_IMAGE, "image/png", file("ac1.png"), file("ac2.png"));
        waitForUploads();
        tap(form.findViewById(R.id.tv_video));
        pick(form, PictureConfig.TYPE_VIDEO, "video/mp4", file("ac.mp4"));
        waitForUploads();
        // Sending is only tapped once every upload is done, so the request carries the uploaded
        // paths of both pictures and the video.
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tab).contains("空调安装后漏水"));
        // Index 0 is read as the complaint just filed, the first entry of user 1's list.
        JSONObject held = server("Api/ComplaintApi/getMyComplaintListApi", "user_id", "1").getJSONArray("data")
                .getJSONObject(0);
        // The three fields are joined into one string so that one assertion reports all of them
        // together if any differs.
        assertEquals("诚信家电城 03517654321 上门维修", held.getString("b_complaint_name") + " "
                + held.getString("b_complaint_mobile") + " " + held.getString("complaint_suqiu"));
        // The img field is a comma-separated list; two entries means both picked pictures reached
        // the complaint.
        assertEquals(2, held.getString("img").split(",").length);
        assertTrue(held.getString("video").endsWith(".mp4"));
    }

    @Test
    public void complaintsTabListsLoadsMoreRefreshesAndOpensOne() throws Exception {
        // Ten complaints by another user, added on top of the three already on the server, make
        // the list longer than one page.
        tenComplaintsBy("2");
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = complaintsTab(main, "第10条投诉");
        assertTrue(AppTestSupport.texts(tab).containsAll(asList("描述10", "待受理")));
        ViewGroup banner = (ViewGroup) tab.findViewById(R.id.banner);
        // The banner's ViewPager holds a single page here.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        final RecyclerView list = ((EasyRecyclerView) tab.findViewById(R.id.recycler)).getRecyclerView();
        // Scrolling to the last row first lets the pull-up reach the layout's load-more step
        // rather than scrolling the list.
        scrollToEnd(list);
        drag(tab.findViewById(R.id.refreshLayout), 0, -400);
        // 14 is one more than the 13 complaints the server then holds (3 plus 10), once the second
        // page has been appended.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(list);
        assertTrue(AppTestSupport.texts(tab).containsAll(asList("物业拒不退还装修押金", "已受理")));
        // Filed by another client while the list is on screen, so only a pull-down refresh can
        // bring it in.
        AppTestSupport.post("api/ComplaintApi/addComplaintApi", "user_id", "2", "b_complaint_name", "新商家",
                "complaint_title", "刚刚提交的投诉", "complaint_desc", "新的描述");
        // Back at the top, with the looper idled so the scroll is laid out, a downward drag is
        // taken as a refresh instead of a scroll.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(tab.findViewById(R.id.refreshLayout), 0, 400);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tab).contains("刚刚提交的投诉"));
        tapRow(text(tab, "刚刚提交的投诉"));
        DetailsComplainActivity details = follow(main, DetailsComplainActivity.class);
        // The author's name appears once the detail request has answered, so the other fields are
        // checked only after that.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("李四"));
        assertTrue(AppTestSupport.texts(details).containsAll(asList("新商家", "新的描述")));
    }

    @Test
    public void detailsShowTheComplaintItsProgressCommentsAndMedia() throws Exception {
        // Complaint 501 is given a video first, so the details screen has something to play.
        AppTestSupport.post("Api/ComplaintApi/suppleComplaintApi", "complaint_id", "501", "video",
                app.getString(R.string.url) + "uploads/deposit.mp4");
        login("2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(text(complaintsTab(main, "健身房关门跑路"), "物业拒不退还装修押金"));
        final DetailsComplainActivity details = follow(main, DetailsComplainActivity.class);
        // the comments and the complaint's own fields come in two answers, in either order
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).containsAll(asList("我们小区也是这样。", "张三",
                "阳光物业公司", "03511234567", "装修已经验收三个月，物业一直以各种理由拖延退还押金。", "退还押金2000元")));
        // The first progress step's colour stands for a step that has been reached; the second
        // step must differ from it.
        int reached = ((TextView) details.findViewById(R.id.tv_1img)).getCurrentTextColor();
        assertEquals(0xFFFF9900, reached);
        assertFalse(reached == ((TextView) details.findViewById(R.id.tv_2img)).getCurrentTextColor());
        final ViewGroup media = (ViewGroup) details.findViewById(R.id.layout_img);
        // The video player is the first child of the media row and must reach the playing state;
        // the last child is a picture.
        AppTestSupport.waitFor(() -> media.getChildCount() > 0
                && ((GSYVideoPlayer) media.getChildAt(0)).getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        // Tapping the last media child starts ImageActivity with that picture's URL in the picurl
        // extra.
        tap(media.getChildAt(media.getChildCount() - 1));
        Intent picture = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("picurl").endsWith("/uploads/seed_cmp501.png"));
        // The comments row opens the full comment list, which also shows the complaint's title.
        tap(details.findViewById(R.id.ll_pinglun));
        DetailsComplainPingActivity comments = follow(details, DetailsComplainPingActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(comments).contains("我们小区也是这样。"));
        assertTrue(AppTestSupport.texts(comments).contains("物业拒不退还装修押金"));
    }

    @Test
    public void likeAndCommentAComplaintAndTheServerHoldsThem() throws Exception {
        login("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(text(complaintsTab(main, "健身房关门跑路"), "物业拒不退还装修押金"));
        final DetailsComplainActivity details = follow(main, DetailsComplainActivity.class);
        final TextView likes = (TextView) details.findViewById(R.id.zan_num);
        // state_tv shows a text once the refresh has finished; waiting for it as well as for the
        // texts keeps the later onResume answer from overwriting the like count after it has been
        // read.
        final TextView loaded = (TextView) details.findViewById(R.id.state_tv);
        // the load of onCreate and the refresh of onResume have both answered
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).containsAll(asList("张三", "我们小区也是这样。"))
                && "刷新成功".equals(loaded.getText().toString()));
        // The complaint starts with one like; one tap must take it to two.
        assertEquals("1", likes.getText().toString());
        tap(details.findViewById(R.id.dianzan));
        AppTestSupport.waitFor(() -> "2".equals(likes.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second tap on like only shows a toast and leaves the count at two.
        tap(details.findViewById(R.id.dianzan));
        assertEquals("点赞很谨慎，不可反悔哦！", ShadowToast.getTextOfLatestToast());
        tap(details.findViewById(R.id.ping));
        // The cancel button must close the comment sheet; the sheet is then opened again for the
        // real comment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.quxiao));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(details.findViewById(R.id.ping));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Sending an empty comment only shows a toast; the text is set right after and sent again.
        tap(sheet.findViewById(R.id.comment));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.newsay_input)).setText("物业应该按合同退还。");
        tap(sheet.findViewById(R.id.comment));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("物业应该按合同退还。"));
        assertEquals("2", ((TextView) details.findViewById(R.id.ping_num)).getText().toString());
        // Asked as user 3, so is_praise refers to this user's like.
        JSONObject held = server("api/ComplaintApi/getComplaintInfoApi", "id", "501", "user_id", "3")
                .optJSONObject("data");
        // praise_num, review_num and is_praise are joined into one string so one assertion reports
        // all three.
        assertEquals("2 2 2", held.optInt("praise_num") + " " + held.optInt("review_num") + " "
                + held.optInt("is_praise"));
    }

    @Test
    public void shareTheComplaintAndOpenTheAuthorsProfile() throws Exception {
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(text(complaintsTab(main, "健身房关门跑路"), "快递丢件不赔偿"));
        final DetailsComplainActivity details = follow(main, DetailsComplainActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("李四"));
        assertTrue(AppTestSupport.texts(details).containsAll(asList("已提供保价凭证。",
                "脸诉回复:已联系网点，同意按保价赔偿。")));
        // ll_right opens the share dialog; img_03 picks one target, whose success toast is
        // checked.
        tap(details.findViewById(R.id.ll_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_03));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        // The author's avatar opens the profile screen with the author's user ID, 2, in the userid
        // extra.
        tap(details.findViewById(R.id.sns_item_picture));
        Id_Activity profile = follow(details, Id_Activity.class);
        assertEquals("2", profile.getIntent().getStringExtra("userid"));
        assertTrue(AppTestSupport.texts(profile).contains("李四"));
    }

    @Test
    public void detailsOpenedFromAPushWithOnlyTheIdShowAndShareTheComplaint() throws Exception {
        login("1");
        // Only the id extra is given, as a push would give it, so every field shown has to come
        // from the server's answer for complaint 502.
        final DetailsComplainActivity details = Robolectric.buildActivity(DetailsComplainActivity.class,
                new Intent(app, DetailsComplainActivity.class).putExtra("id", "502")).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("快递丢件不赔偿"));
        assertTrue(AppTestSupport.texts(details).containsAll(asList("顺达快递网点", "13900000000",
                "按保价赔偿")));
        tap(details.findViewById(R.id.ll_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_01));
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supplementOwnComplaintWithTextPhotoAndAudioFromItsDetails() throws Exception {
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = complaintsTab(main, "健身房关门跑路");
        tapRow(text(tab, "快递丢件不赔偿"));
        DetailsComplainActivity others = follow(main, DetailsComplainActivity.class);
        // On another user's complaint the supplement button is hidden; the next tap opens the
        // user's own complaint, 503.
        assertEquals(View.GONE, others.findViewById(R.id.btn_supplement).getVisibility());
        tapRow(text(tab, "健身房关门跑路"));
        // Built by hand rather than through follow so the controller is kept; its pause().resume()
        // below re-runs onResume, which refreshes the details.
        ActivityController<DetailsComplainActivity> shown = Robolectric.buildActivity(DetailsComplainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final DetailsComplainActivity mine = shown.get();
        tap(mine.findViewById(R.id.btn_supplement));
        final SupplementComplanitActivity form = follow(mine, SupplementComplanitActivity.class);
        ((EditText) form.findViewById(R.id.et_content)).setText("健身房老板已失联，已向市场监管局反映。");
        tap(form.findViewById(R.id.tv_photo));
        pick(form, PictureConfig.TYPE_IMAGE, "image/png", file("receipt.png"));
        tap(form.findViewById(R.id.tv_audio));
        // A photo and a recording are picked before one waitForUploads, so both uploads may run at
        // the same time.
        pick(form, PictureConfig.TYPE_AUDIO, "audio/mp4", file("call.m4a"));
        waitForUploads();
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("补充投诉成功", ShadowToast.getTextOfLatestToast());
        // Going through onPause and onResume makes the details reload and show the supplement text
        // that was just sent.
        shown.pause().resume();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(mine).contains("健身房老板已失联，已向市场监管局反映。"));
        JSONObject held = server("api/ComplaintApi/getComplaintInfoApi", "id", "503").optJSONObject("data");
        // Complaint 503's img field holds three comma-separated entries once the supplement photo
        // is included.
        assertEquals(3, held.optString("img").split(",").length);
        assertTrue(held.optString("record").endsWith(".m4a"));
    }

    /** 张三's 我的 → 我的投诉, once it lists his complaints. */
    private MyTousuActivity myComplaints() {
        // Reached through the me tab's complaints entry rather than built directly, so the whole
        // route is covered.
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.ll_complain));
        final MyTousuActivity mine = follow(main, MyTousuActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(mine).contains("健身房关门跑路"));
        return mine;
    }

    @Test
    public void myComplaintsFromTheMeTabListOpenSupplementAndDelete() throws Exception {
        final MyTousuActivity mine = myComplaints();
        assertTrue(AppTestSupport.texts(mine).containsAll(asList("物业拒不退还装修押金", "阳光物业公司",
                "已受理", "好运健身房", "待受理")));
        // Rows of this list open DetailsComplainActivity2, not the details screen used by the
        // complaints tab.
        tapRow(text(mine.getWindow().getDecorView(), "物业拒不退还装修押金"));
        final DetailsComplainActivity2 details = follow(mine, DetailsComplainActivity2.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("我们小区也是这样。"));
        assertTrue(AppTestSupport.texts(details).containsAll(asList("阳光物业公司", "03511234567")));
        assertEquals("1", ((TextView) details.findViewById(R.id.ping_num)).getText().toString());
        tap(details.findViewById(R.id.btn_supplement));
        // The supplement form gets the complaint's id in the newsid extra: 501 from the details
        // and 503 from the row's own button.
        assertEquals("501", follow(details, SupplementComplanitActivity.class).getIntent().getStringExtra("newsid"));
        View row = row(text(mine.getWindow().getDecorView(), "健身房关门跑路"));
        tap(text(row, "补充"));
        assertEquals("503", follow(mine, SupplementComplanitActivity.class).getIntent().getStringExtra("newsid"));
        // A leftward drag of half the row's width opens the row's swipe menu; the delete text's
        // parent is the clickable item.
        drag(row, -row.getWidth() / 2, 0);
        tap((View) text(row, "删除").getParent());
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(mine).contains("健身房关门跑路"));
        // User 1 had two complaints; after the delete the server lists one.
        assertEquals(1, server("Api/ComplaintApi/getMyComplaintListApi", "user_id", "1").getJSONArray("data").length());
    }

    @Test
    public void myComplaintsLoadTheNextPageOnAPullUp() throws Exception {
        // User 1's own list then holds 12 complaints, the 10 new ones and the user's 2 earlier
        // ones, which is more than the first page shows.
        tenComplaintsBy("1");
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_my));
        tap(main.findViewById(R.id.ll_complain));
        final MyTousuActivity mine = follow(main, MyTousuActivity.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(mine).contains("第10条投诉"));
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_view);
        scrollToEnd(list);
        drag(mine.findViewById(R.id.refreshLayout), 0, -400);
        // 12 rows in all means the pull-up fetched the second page and appended it to the first.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        assertTrue(AppTestSupport.texts(mine).contains("健身房关门跑路"));
    }

    @Test
    public void aCommentOnMyComplaintRaisesItsCountAndCancelClosesTheBox() throws Exception {
        // The comment count starts at one, so one new comment must take it to two.
        MyTousuActivity mine = myComplaints();
        tapRow(text(mine.getWindow().getDecorView(), "物业拒不退还装修押金"));
        final DetailsComplainActivity2 details = follow(mine, DetailsComplainActivity2.class);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("我们小区也是这样。"));
        tap(details.findViewById(R.id.ping));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.quxiao));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(details.findViewById(R.id.ping));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.newsay_input)).setText("押金什么时候退？");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("押金什么时候退？"));
        assertEquals("2", ((TextView) details.findViewById(R.id.ping_num)).getText().toString());
    }

    @Test
    public void olderMyComplaintsListOpensSupplementsAndDeletes() throws Exception {
        login("1");
        // This list screen takes the user's name and id from its extras rather than from the
        // login, so both are passed in.
        final MyComplainActivity mine = Robolectric.buildActivity(MyComplainActivity.class,
                new Intent(app, MyComplainActivity.class).putExtra("name", "张三").putExtra("id", "1")).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(mine).contains("健身房关门跑路"));
        assertTrue(AppTestSupport.texts(mine).containsAll(asList("物业拒不退还装修押金", "张三")));
        tapRow(text(mine.getWindow().getDecorView(), "物业拒不退还装修押金"));
        final DetailsComplainActivity details = follow(mine, DetailsComplainActivity.class);
        // The row hands the company name to the details screen in its Intent, before any answer
        // has come back.
        assertEquals("阳光物业公司", details.getIntent().getStringExtra("b_complaint_name"));
        AppTestSupport.waitFor(() -> AppTestSupport.texts(details).contains("张三"));
        assertTrue(AppTestSupport.texts(details).containsAll(asList("阳光物业公司", "03511234567")));
        View row = row(text(mine.getWindow().getDecorView(), "健身房关门跑路"));
        // In this list the supplement and delete buttons are tapped directly, with no swipe first.
        tap(row.findViewById(R.id.buchong));
        assertEquals("503", follow(mine, SupplementComplanitActivity.class).getIntent().getStringExtra("newsid"));
        tap(row.findViewById(R.id.btnDelete));
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(mine).contains("健身房关门跑路"));
        assertEquals(1, server("Api/ComplaintApi/getMyComplaintListApi", "user_id", "1").getJSONArray("data").length());
    }

    // ---- the rules and error paths ----

    @Test
    public void complaintFormChecksItsFieldsInOrderBeforeSending() throws Exception {
        // Each step fills all five fields anew, so one form is reused for every step; only the
        // first empty required field is named in the toast.
        login("1");
        ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        // name, phone (not asked for), title, description, demand; and what the form answers
        String[][] steps = {
                {"", "", "", "", "", "请输入被投诉者名称"},
                {"诚信家电城", "", "", "", "", "请输入投诉标题"},
                {"诚信家电城", "", "空调安装后漏水", "", "", "请输入描述详情"},
                {"诚信家电城", "", "空调安装后漏水", "新买的空调漏水。", "", "请输入投诉诉求"}};
        // Phone is left empty in every step and the next toast is still reached, so the phone is
        // not required.
        for (String[] step : steps) {
            fill(form, step);
            tap(form.findViewById(R.id.send));
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // The server still holds its three complaints, so no refused send reached it.
        assertEquals(3, server("api/ComplaintApi/getComplaintListApi").getJSONArray("data").length());
    }

    @Test
    public void leavingWhileAnUploadIsUnfinishedAsksFirst() throws Exception {
        login("1");
        ActivityController<ComplainActivity> shown = Robolectric.buildActivity(ComplainActivity.class).setup();
        ComplainActivity form = shown.get();
        // The video is 16 << 20 = 16,777,216 bytes, made sparse by setLength, so the upload is
        // long enough to be caught part way through.
        File video = new File(app.getFilesDir(), "long.mp4");
        RandomAccessFile data = new RandomAccessFile(video, "rw");
        data.setLength(16 << 20);
        data.close();
        // Slows StubServer's uploads so the progress bar can be seen below 95; the finally block
        // sets the rate back to 0.
        StubServer.setUploadRate(4 << 20);
        try {
            tap(form.findViewById(R.id.tv_photo));
            pick(form, PictureConfig.TYPE_IMAGE, "image/png", file("shop.png"));
            waitForUploads();
            tap(form.findViewById(R.id.tv_video));
            pick(form, PictureConfig.TYPE_VIDEO, "video/mp4", video);
            // Child 1 of the grid is the video's cell, after the photo's cell at 0.
            final ProgressBar bar = (ProgressBar) ((RecyclerView) form.findViewById(R.id.recycler)).getChildAt(1)
                    .findViewById(R.id.pb_gridimage_upload);
            long end = System.currentTimeMillis() + 15000;
            // Moves the main looper's clock 100 ms at a time so progress callbacks run, and gives
            // up after 15 seconds of real time.
            while (!(bar.getVisibility() == View.VISIBLE && bar.getProgress() < 95)) {
                assertTrue("no upload progress shown", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            // Back while the video is still uploading must not finish the form; it opens a dialog
            // that asks first.
            form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("文件还未上传完成，确定要退出吗？"));
            assertFalse(form.isFinishing());
            // Confirming in that dialog is what finishes the form.
            tap(ask.findViewById(R.id.query));
            assertTrue(form.isFinishing());
        } finally {
            // Destroys the form and puts the upload rate back even when an assertion fails, so the
            // slow rate and the running upload do not reach later tests.
            shown.pause().stop().destroy();
            StubServer.setUploadRate(0);
        }
    }

    @Test
    public void aComplaintWithALargeVideoIsSentOnceTheVideoHasUploaded() throws Exception {
        login("1");
        final ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        fill(form, "诚信家电城", "", "空调安装后漏水", "新买的空调安装第二天就开始漏水。", "上门维修");
        File video = new File(app.getFilesDir(), "long.mp4");
        RandomAccessFile data = new RandomAccessFile(video, "rw");
        // 16 << 20 bytes is 16,777,216; with the slowed upload rate, the upload spans several
        // progress reports.
        data.setLength(16 << 20); // more than the sockets take at once
        data.close();
        StubServer.setUploadRate(4 << 20);
        tap(form.findViewById(R.id.tv_video));
        pick(form, PictureConfig.TYPE_VIDEO, "video/mp4", video);
        // once the upload is under way, the clock moves on once
        Thread.sleep(500);
        // Moves the main looper's clock by one second while the upload runs, once, before waiting
        // for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForUploads();
        // Sending is tapped only after the video has uploaded, and the form must still succeed.
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComplaintWithAPhotoOfAbout90KbIsSentOnceThePhotoHasUploaded() throws Exception {
        login("2");
        final ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        fill(form, "星河健身会所", "", "私教课没上完就换教练", "私教课还剩十二节，会所换了教练也不退费。", "退还剩余十二节课费");
        tap(form.findViewById(R.id.tv_photo));
        // photo makes an 89,000-byte file, larger than the small files that file writes.
        pick(form, PictureConfig.TYPE_IMAGE, "image/jpeg", photo("contract.jpg"));
        waitForUploads();
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        JSONObject held = server("Api/ComplaintApi/getMyComplaintListApi", "user_id", "2").getJSONArray("data")
                .getJSONObject(0);
        assertEquals("私教课没上完就换教练", held.getString("complaint_title"));
        // The img field ends with the jpg's extension, so the uploaded photo's path was sent with
        // the complaint.
        assertTrue(held.getString("img").endsWith(".jpg"));
    }

    @Test
    public void aSupplementWithAPhotoOfAbout90KbIsSentOnceThePhotoHasUploaded() throws Exception {
        login("1");
        final SupplementComplanitActivity form = Robolectric.buildActivity(SupplementComplanitActivity.class,
                new Intent(app, SupplementComplanitActivity.class).putExtra("newsid", "503")).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("附上会员合同照片。");
        tap(form.findViewById(R.id.tv_photo));
        pick(form, PictureConfig.TYPE_IMAGE, "image/jpeg", photo("card.jpg"));
        waitForUploads();
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("补充投诉成功", ShadowToast.getTextOfLatestToast());
        // Read back as another client, so the check covers what the server stored, not what the
        // form shows.
        JSONObject held = server("api/ComplaintApi/getComplaintInfoApi", "id", "503").optJSONObject("data");
        assertTrue(held.optString("img").endsWith(".jpg"));
    }

    @Test
    public void loggedOutUsersAreSentToLogInAndTheServerRefusesTheirComplaint() throws Exception {
        // No ID is stored for this test, so every screen sees a user who is not logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's float button, the complaints tab's button, a like on details and the
        // quick menu's complaint entry each start LoginActivity.
        tap(page(main, First_Fragment.class).findViewById(R.id.float_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View tab = complaintsTab(main, "健身房关门跑路");
        tap(tab.findViewById(R.id.float_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapRow(text(tab, "快递丢件不赔偿"));
        DetailsComplainActivity details = follow(main, DetailsComplainActivity.class);
        tap(details.findViewById(R.id.dianzan));
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The details screen also finishes itself when it sends the user to log in.
        assertTrue(details.isFinishing());
        tap(main.findViewById(R.id.bt_pai));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.kuaipai_complain));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The form itself is opened directly and sent, so the refusal comes from the server; the
        // toast is waited for because it comes with the reply.
        final ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        fill(form, "诚信家电城", "", "空调安装后漏水", "新买的空调安装第二天就开始漏水。", "上门维修");
        tap(form.findViewById(R.id.send));
        AppTestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // Still three complaints on the server, so nothing was stored.
        assertEquals(3, server("api/ComplaintApi/getComplaintListApi").getJSONArray("data").length());
    }

    @Test
    public void anEmptySupplementIsRefusedByTheServer() throws Exception {
        login("1");
        SupplementComplanitActivity form = Robolectric.buildActivity(SupplementComplanitActivity.class,
                new Intent(app, SupplementComplanitActivity.class).putExtra("newsid", "503")).setup().get();
        tap(form.findViewById(R.id.send));
        // The toast is the server's message with an error: prefix, and the form stays open.
        AppTestSupport.waitFor(() -> "error:请填写补充内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // The loading dialog shown while sending must be dismissed once the error answer arrives.
        assertFalse("the spinner is gone", ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** Files 第1条投诉 … 第10条投诉 (商家1 … 商家10, 描述1 … 描述10) for the user, the last one newest. */
    private static void tenComplaintsBy(String id) {
        // Posts one at a time in order, so the tenth is the newest and stands first in a
        // newest-first list.
        for (int i = 1; i <= 10; i++) {
            AppTestSupport.post("api/ComplaintApi/addComplaintApi", "user_id", id, "b_complaint_name", "商家" + i,
                    "complaint_title", "第" + i + "条投诉", "complaint_desc", "描述" + i);
        }
    }

    private void login(String id) {
        // commit writes at once, so an activity built right after reads the ID; only the ID key is
        // set.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("ID", id).commit();
    }

    /**
     * MainActivity's home tab, inner tab 投诉帮: the complaints list, once it shows the text and its banner (whose
     * answer, in whichever order it lands, rebuilds the list and loads it again).
     */
    private static View complaintsTab(MainActivity main, final String shown) {
        // The inner tab is found by its label; tapping it shows the fragment whose view is then
        // searched.
        tap(text(main.getWindow().getDecorView(), "投诉帮"));
        final View tab = page(main, TousuFragment.class);
        // The list is only ready once it shows the given text and the banner's ViewPager has an
        // adapter, since the banner's answer rebuilds the list.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tab).contains(shown) && tab.findViewById(R.id.banner) != null
                && ((ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        return tab;
    }

    /** The view of the first page of this class in MainActivity. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Looks through the fragments MainActivity's support manager holds and fails the test if
        // none is of the asked type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A tap, in a frame of its own (ButterKnife's listeners take one tap a frame). */
    private static void tap(View view) {
        // Idling before and after keeps each tap in its own frame and runs whatever the click
        // posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parents until the parent is a RecyclerView or an AdapterView, so the view must
        // sit inside such a list.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A tap on the list row that holds the view. */
    private static void tapRow(View view) {
        View row = row(view);
        // AdapterView rows answer through the list's item listener, so they get performItemClick
        // with their position and id; RecyclerView rows are clicked directly.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            tap(row);
        }
    }

    /** The shown text view with exactly this text; a list under root is scrolled until it shows it. */
    private static TextView text(View root, String text) {
        // Looks first in what is shown; only on a miss is a list found under root and stepped
        // through position by position.
        TextView found = AppTestSupport.withText(root, text);
        RecyclerView list = root instanceof ViewGroup ? list((ViewGroup) root) : null;
        // Scrolls to each adapter position in turn, idling so the row is bound, until the text
        // shows or the positions run out.
        for (int i = 0; found == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            found = AppTestSupport.withText(root, text);
        }
        if (found == null) {
            // The failure message lists every text that is shown, to show what was found in its
            // place.
            throw new AssertionError("no \"" + text + "\" in " + AppTestSupport.texts(root));
        }
        return found;
    }

    private static RecyclerView list(ViewGroup group) {
        // Depth first: a RecyclerView child is returned whatever its visibility, while hidden
        // ViewGroups are not entered.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child
                    : child instanceof ViewGroup && child.getVisibility() == View.VISIBLE ? list((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the activity that the given one has just started, with the Intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the Intent the activity sent, checks its target class, then builds that class with
        // it, so extras reach the new screen as the app set them.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void fill(ComplainActivity form, String... values) {
        // Values go in field order: name, mobile, title, description, demand. Extra values, such
        // as the expected toast in the validation steps, are ignored.
        int[] ids = {R.id.ed_name, R.id.ed_mobile, R.id.ed_title, R.id.ed_desc, R.id.ed_suqiu};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** A small real file in the app's files dir. */
    private File file(String name) throws Exception {
        // Writes the file name plus a short suffix as UTF-8, so each file is a few bytes long and
        // differs from the others.
        File f = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write((name + " content").getBytes("UTF-8"));
        out.close();
        return f;
    }

    /** A picture as the picker compresses it, 89,000 bytes: its upload's last report below 1.0 is 91 %. */
    private File photo(String name) throws Exception {
        File f = new File(app.getFilesDir(), name);
        // setLength gives the file its size without writing data; 89,000 bytes.
        RandomAccessFile data = new RandomAccessFile(f, "rw");
        data.setLength(89000);
        data.close();
        return f;
    }

    /** Answers the picker that the activity opened with these files, as PictureSelectorActivity does. */
    private static void pick(Activity activity, int type, String mime, File... files) {
        // Answers the request that the activity started for a result, taking that request's Intent
        // so the result matches it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (File f : files) {
            // Each LocalMedia uses the file's path as both its path and its compressed path, which
            // the screens upload, with the picker type and MIME type given.
            LocalMedia media = new LocalMedia(f.getPath(), 0, false, 0, 0, type);
            media.setPictureType(mime);
            media.setCompressPath(f.getPath());
            result.add(media);
        }
        // The selection goes back under PictureConfig.EXTRA_RESULT_SELECTION with RESULT_OK, as a
        // real pick would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
    }

    /** Waits until every upload has been answered. */
    private static void waitForUploads() {
        // Uploads run on the OkHttpUtils client, so an empty dispatcher, with no calls running or
        // queued, means every upload has been answered.
        final okhttp3.Dispatcher uploads = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        AppTestSupport.waitFor(() -> uploads.runningCallsCount() + uploads.queuedCallsCount() == 0);
        // A last idle runs the callbacks that the final answers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollToEnd(RecyclerView list) {
        // Only valid for a list with at least one item; idling lays out the scroll before the next
        // drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag over the view by dx, dy pixels (down: refresh, up: load more, left: a row's menu). */
    private static void drag(View view, int dx, int dy) {
        // the end of an earlier refresh or load-more, which the layout plays on its clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Ten moves at 10 ms apart cover dx and dy in tenths; for dy = -400 each move goes 40 px
        // up, reaching y - 400 at t + 100 before the lift at t + 110.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f,
                    y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs what the lift posts, such as the start of a refresh or a load-more request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in server answers to a request of another client. */
    private static JSONObject server(String path, String... fields) {
        try {
            // Parses the reply of AppTestSupport.post; a reply that is not a JSON object fails the
            // test through AssertionError.
            return new JSONObject(AppTestSupport.post(path, fields));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
