package com.yz.live.trendscp;

import static com.yz.live.AppStartForTests.await;
import static com.yz.live.AppStartForTests.forgetTheDefaultEventBus;
import static com.yz.live.AppStartForTests.logInAtTheServer;
import static com.yz.live.AppStartForTests.startWhatTheAppStarts;
import static com.yz.live.StartTestBase.offScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.helper.Glide4Engine;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.trendscp.audio.recorder.WAVEncodeThread;
import com.yz.live.trendscp.audio.recorder.WAVRecorder;
import com.yz.live.trendscp.entity.DynamicBean;
import com.yz.live.trendscp.ui.activity.AtListActivity;
import com.yz.live.trendscp.ui.activity.DynamicDetailAct;
import com.yz.live.trendscp.ui.activity.PublishDynamicActivity;
import com.yz.live.trendscp.ui.activity.TopicActivity;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;
import com.yz.live.trendscp.ui.activity.VideoEditActivity;
import com.yz.live.trendscp.ui.activity.VideoPlayActivity;
import com.yz.live.trendscp.ui.fragment.BaseDynamicFragment;
import com.yz.live.trendscp.ui.fragment.CommentListFrag;
import com.yz.live.trendscp.ui.fragment.OtherDynamicFragment;
import com.yz.live.trendscp.ui.fragment.SelfDynamicFragment;
import com.yz.live.trendscp.ui.fragment.SquareDynamicFragment;
import com.yz.live.trendscp.ui.fragment.TopicDynamicFragment;
import com.yz.live.trendscp.ui.fragment.TrendsFragment;
import com.yz.live.trendscp.ui.widget.CommentBottomSheet;
import com.yz.live.trendscp.ui.widget.ShareDynamicBottomSheet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.rest.Accounts;
import standin.rest.RestServer;
import standin.rest.TrendsApiServiceRoutes;

/**
 * The moments' jobs through trendscp's own screens against the stand-in REST server: the feeds,
 * liking, publishing, comments, topics, video playback and the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrendsJobsTest {

    private RestServer server;
    private Accounts.User user;
    private FragmentActivity activity;
    private CommonContract.RelationView relationView;

    @Before
    public void setUp() throws Exception {
        server = RestServer.start();
        startWhatTheAppStarts();
        // What App also does at the start: the pickers' image engine.
        QCompatUtils.setImageEngine(new Glide4Engine());
        // The OSS uploads go to the stand-in server, which keeps them.
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + server.getPort());
        user = server.accounts.registerMobile("8613600000000");
        user.nickName = "Alice";
        logInAtTheServer(server, user);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        RestServer.stop();
        forgetTheDefaultEventBus();
    }

    private static List<String> texts(BaseDynamicFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (Object item : fragment.adapter.getData()) {
            texts.add(((DynamicBean) item).getTextComponentList().get(((DynamicBean) item).getTopicId() == null ? 0 : 1).text);
        }
        return texts;
    }

    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the first view lies above the second on the screen. */
    private static boolean above(View upper, View lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        upper.getLocationOnScreen(top);
        lower.getLocationOnScreen(bottom);
        return top[1] + upper.getHeight() <= bottom[1];
    }

    /** The row as its list lays it out on the screen: it fits the list, which shows more than one. */
    private static View shownRow(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null && list.findViewHolderForAdapterPosition(position).itemView.getHeight() > 0);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(row.getHeight() + " of " + list.getHeight(), row.getHeight() < list.getHeight());
        return row;
    }

    @Test
    public void feedsListTheServersPostsAndAFollowAndALikeAreKept() {
        Accounts.User bob = server.accounts.register("SYS");
        Accounts.User carol = server.accounts.register("SYS");
        TrendsApiServiceRoutes.Topic music = server.trends.addTopic("music", "songs we love");
        TrendsApiServiceRoutes.Post bobsPost = server.trends.addPost(bob, "hello from bob", music);
        server.trends.addPost(carol, "carol here", null);
        server.trends.addPost(user, "my own words", null);

        TrendsFragment trends = TrendsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trends).commitNow();
        BaseDynamicFragment square = (BaseDynamicFragment) trends.fragments.get(0);
        BaseDynamicFragment attention = (BaseDynamicFragment) trends.fragments.get(1);
        await(() -> square.adapter != null && square.adapter.getData().size() == 3);
        // The publish entry lies whole in the tab bar, above the posts; the voice pair's free time is hidden.
        ShadowLooper.idleMainLooper();
        // (the entry moves with the tab titles' scale by a fraction of a pixel, which the visible rectangle rounds outwards)
        Rect more = new Rect();
        assertTrue(trends.mIvMore.getGlobalVisibleRect(more) && more.height() >= trends.mIvMore.getHeight() && more.width() >= trends.mIvMore.getWidth());
        assertEquals("", offScreen(trends.pairLayout));
        assertTrue(above(trends.mIvMore, trends.mViewPager) && trends.freeTimeTv.getVisibility() == View.GONE);
        assertEquals("[my own words, carol here, hello from bob]", texts(square).toString());
        assertTrue(attention.adapter.getData().isEmpty());

        SelfDynamicFragment self = SelfDynamicFragment.newInstance();
        OtherDynamicFragment other = OtherDynamicFragment.newInstance(carol.id);
        activity.getSupportFragmentManager().beginTransaction().add(self, "self").add(other, "other").commitNow();
        await(() -> self.adapter.getData().size() == 1 && other.adapter.getData().size() == 1);
        assertEquals("[my own words]", texts(self).toString());
        assertEquals("[carol here]", texts(other).toString());

        // Follow Bob and like his post from the square: the attention tab then lists it.
        int position = 2 + square.adapter.getHeaderLayoutCount();
        itemView(square.mRecyclerView, position).findViewById(R.id.v_attention).performClick();
        await(() -> attention.adapter.getData().size() == 1);
        assertTrue(server.user.isFollowing(user.id, bob.id));
        assertEquals("[hello from bob]", texts(attention).toString());
        itemView(square.mRecyclerView, position).findViewById(R.id.tv_praise).performClick();
        await(() -> bobsPost.likes.contains(user.id));
    }

    /** Follows the member through the app's relation presenter, as the follow buttons do. */
    private void follow(Accounts.User followed) {
        RelationPresenterImpl presenter = new RelationPresenterImpl();
        presenter.attachView(relationView = new CommonContract.RelationView() {
            @Override
            public void onDoRelationOperationSuccess(RelationResponseBean response, int type, long userId) {
            }

            @Override
            public void onDoRelationOperationFailure(int type) {
            }
        });
        presenter.doRelationOperation(new RelationRequestBean(user.id, followed.id, 1), -1);
        await(() -> server.user.isFollowing(user.id, followed.id));
    }

    /** Runs the activity the screen started for a result until it finishes, and hands its result back. */
    private <T extends Activity> T startedForResult(Activity caller, Class<T> type, Consumer<T> use) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        use.accept(screen);
        await(screen::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void aPostWithTextAPictureAMentionAndATopicIsPublished() throws Exception {
        Accounts.User bob = server.accounts.register("SYS");
        bob.nickName = "Bob";
        follow(bob);
        TrendsApiServiceRoutes.Topic music = server.trends.addTopic("music", "songs we love");
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "sunset.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // The topic at the start of the text opens the topic list.
        publish.mEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        publish.mEditText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        startedForResult(publish, TopicActivity.class, topics -> {
            await(() -> topics.adapter.getData().size() == 1);
            View row = shownRow(topics.mRecyclerView, topics.adapter.getHeaderLayoutCount());
            assertEquals("", offScreen(topics.findViewById(R.id.toolbarLeftIcon), row));
            assertTrue(above(topics.findViewById(R.id.toolbar), topics.mRecyclerView));
            row.performClick();
        });
        publish.mEditText.getText().append("hello ");
        publish.mEditText.setSelection(publish.mEditText.length());
        publish.findViewById(R.id.tv_at).performClick();
        startedForResult(publish, AtListActivity.class, atList -> {
            RecyclerView list = atList.findViewById(R.id.recycler_view);
            // The followed members' list first: the search replaces it.
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            await(() -> !adapter.getData().isEmpty() || atList.findViewById(R.id.ll_load_fail).getVisibility() == View.VISIBLE);
            EditText search = atList.findViewById(R.id.edit_search);
            // The toolbar and the search field above the list.
            ShadowLooper.idleMainLooper();
            assertEquals("", offScreen(atList.findViewById(R.id.toolbarLeftIcon), search, atList.findViewById(R.id.iv_clear)));
            assertTrue(above(atList.findViewById(R.id.toolbar), search) && above(search, list));
            search.setText("Bo");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            await(() -> adapter.getData().size() == 1);
            itemView(list, 0).performClick();
        });
        // the Pictures button lies on the screen; two pictures picked
        assertEquals("", offScreen(publish.findViewById(R.id.v_pic)));
        publish.findViewById(R.id.v_pic).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        File second = new File(BaseApplication.getInstance().getCacheDir(), "sunrise.png");
        ImageIO.write(new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "png", second);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("pictures", Uri.fromFile(picture)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(second)));
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        publish.mTvPublish.performClick();
        await(publish::isFinishing);
        TrendsApiServiceRoutes.Post post = server.trends.posts.get(0);
        assertEquals(user.id, post.userId);
        assertEquals(0, post.mediaType);
        assertEquals(music, post.topic);
        assertEquals("hello @Bob", post.text());
        assertEquals(String.valueOf(bob.id), post.textParts.get(1).userId);
        assertEquals(2, post.media.size());
        for (String objectUrl : post.media) {
            assertTrue(server.file(objectUrl.substring(server.getBaseUrl().length())).length > 0);
        }
    }

    @Test
    public void emptyTextWithNoMediaIsRefused() {
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // Only the topic placeholder: the publish button stays off and sends nothing.
        assertFalse(publish.mTvPublish.isSelected());
        publish.mTvPublish.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(publish.mPublishing);
        // Blank text passes the button but the server refuses it; the screen stays for another try.
        publish.mEditText.getText().append("   ");
        publish.mTvPublish.performClick();
        await(() -> !publish.mPublishing);
        assertEquals("Say something or add a picture", ShadowToast.getTextOfLatestToast());
        assertEquals(publish.getString(R.string.publish_dynamic_failed), publish.mTvProgress.getText().toString());
        assertTrue(server.trends.posts.isEmpty());
        assertFalse(publish.isFinishing());
    }

    /** Writes in the comment dialog the screen opened and sends it. */
    private static void sendInCommentDialog(String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aCommentAReplyAndDeletingOnesOwnCommentOnTheDetailScreen() {
        Accounts.User bob = server.accounts.register("SYS");
        Accounts.User carol = server.accounts.register("SYS");
        carol.nickName = "Carol";
        TrendsApiServiceRoutes.Post post = server.trends.addPost(bob, "hello from bob", null);
        server.trends.addComment(post, carol, "nice", null);

        DynamicDetailAct detail = Robolectric.buildActivity(DynamicDetailAct.class,
                new Intent(BaseApplication.getInstance(), DynamicDetailAct.class).putExtra(DynamicDetailAct.DYNAMIC_ID_KEY, post.id)).setup().get();
        await(() -> detail.getSupportFragmentManager().findFragmentById(R.id.body) instanceof CommentListFrag
                && ((CommentListFrag) detail.getSupportFragmentManager().findFragmentById(R.id.body)).mRecyclerView.getAdapter() != null);
        CommentListFrag comments = (CommentListFrag) detail.getSupportFragmentManager().findFragmentById(R.id.body);
        RecyclerView list = comments.mRecyclerView;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 1);
        // The author's bar (back, avatar, follow) above the post, the comment box whole on the screen.
        View row = shownRow(list, adapter.getHeaderLayoutCount());
        assertEquals("", offScreen(detail.findViewById(R.id.iv_back), detail.findViewById(R.id.v_attention), comments.mEditText,
                row.findViewById(R.id.iv_head), row.findViewById(R.id.tv_comment)));
        assertTrue(above(detail.findViewById(R.id.v_attention), detail.findViewById(R.id.body))
                && detail.findViewById(R.id.ll_empty).getVisibility() == View.GONE);

        comments.mEditText.performClick();
        sendInCommentDialog("great post");
        await(() -> post.comments.size() == 2 && adapter.getData().size() == 2);
        // Newest first: a reply to Carol's comment, below one's own.
        itemView(list, adapter.getHeaderLayoutCount() + 1).performClick();
        sendInCommentDialog("thanks");
        await(() -> post.comments.size() == 3 && adapter.getData().size() == 3);
        TrendsApiServiceRoutes.Comment reply = post.comments.get(2);
        assertEquals(user.id, reply.userId);
        assertEquals(Long.valueOf(carol.id), reply.replyUserId);

        itemView(list, adapter.getHeaderLayoutCount() + 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> post.comments.size() == 2 && adapter.getData().size() == 2);
        assertEquals("[nice, thanks]", post.comments.stream().map(comment -> comment.content).collect(Collectors.toList()).toString());
    }

    @Test
    public void aTopicsPageShowsTheTopicAndItsPosts() {
        Accounts.User bob = server.accounts.register("SYS");
        TrendsApiServiceRoutes.Topic music = server.trends.addTopic("music", "songs we love");
        server.trends.addPost(bob, "a song", music);
        server.trends.addPost(user, "off topic", null);
        TopicDetailActivity.start(activity, String.valueOf(music.id));
        Intent started = shadowOf(activity).getNextStartedActivity();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        await(() -> "1\u4eba\u53c2\u4e0e".contentEquals(topic.mTvCount.getText()));
        assertEquals("#music#", topic.mCollapsingToolBar.getTitle().toString());
        TopicDynamicFragment posts = (TopicDynamicFragment) topic.getSupportFragmentManager().findFragmentByTag("TopicDynamicFragment");
        assertEquals("[a song]", texts(posts).toString());
        assertEquals("songs we love", posts.headerText.getText().toString());
    }


    @Test
    public void aFeedItemOpensItsCommentSheetItsShareSheetAndItsVideo() {
        Accounts.User bob = server.accounts.register("SYS");
        TrendsApiServiceRoutes.Post post = server.trends.addPost(bob, "my trip", null);
        post.mediaType = 1;
        post.media.add(server.putFile("live/trip.mp4", new byte[] {0, 0, 0, 24}));
        server.trends.addComment(post, bob, "first!", null);
        SquareDynamicFragment square = SquareDynamicFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        await(() -> square.adapter.getData().size() == 1);
        View item = itemView(square.mRecyclerView, square.adapter.getHeaderLayoutCount());

        item.findViewById(R.id.tv_comments).performClick();
        await(() -> square.getChildFragmentManager().findFragmentByTag(CommentBottomSheet.TAG) != null
                && !square.getChildFragmentManager().findFragmentByTag(CommentBottomSheet.TAG).getChildFragmentManager().getFragments().isEmpty());
        CommentBottomSheet sheet = (CommentBottomSheet) square.getChildFragmentManager().findFragmentByTag(CommentBottomSheet.TAG);
        CommentListFrag comments = (CommentListFrag) sheet.getChildFragmentManager().getFragments().get(0);
        await(() -> comments.mRecyclerView.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) comments.mRecyclerView.getAdapter()).getData().size() == 1);
        // The comments fill the sheet's window, their box at its bottom.
        ShadowLooper.idleMainLooper();
        assertEquals(sheet.getDialog().findViewById(android.R.id.content).getHeight(), comments.getView().getHeight());
        assertEquals("", offScreen(comments.mEditText));

        item.findViewById(R.id.iv_more).performClick();
        await(() -> square.getChildFragmentManager().findFragmentByTag(ShareDynamicBottomSheet.TAG) != null);
        ShareDynamicBottomSheet share = (ShareDynamicBottomSheet) square.getChildFragmentManager().findFragmentByTag(ShareDynamicBottomSheet.TAG);
        await(() -> share.tvShareWx != null);
        assertEquals(View.VISIBLE, share.tvShareQQ.getVisibility());

        // The video plays (the device's player knows it): the page stays open, as it closes on an error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post.media.get(0)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        item.findViewById(R.id.fl_video).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // A tap anywhere on the video closes it.
        assertEquals(video.findViewById(R.id.video_player).getHeight(), video.viewClick.getHeight());
        assertEquals("", offScreen(video.viewClick));
        assertEquals(post.media.get(0), video.videoUrl);
        assertFalse(video.isFinishing());
    }

    /** A microphone: a tone, handed out at the sample rate, as a real one blocks its reads. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final AtomicLong samples = new AtomicLong();

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            for (int i = 0; i < sizeInShorts; i++) {
                audioData[offsetInShorts + i] = (short) (8000 * Math.sin((samples.get() + i) * 2 * Math.PI * 440 / WAVRecorder.SAMPLE_RATE));
            }
            try {
                Thread.sleep(sizeInShorts * 1000L / WAVRecorder.SAMPLE_RATE);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            samples.addAndGet(sizeInShorts);
            return sizeInShorts;
        }
    }

    @Test
    public void anAudioPostIsRecordedGivenACoverAndPublished() throws Exception {
        // Robolectric's own source answers each read at once, so the recording thread would queue
        // copies of its buffer without end (the encoder drains them on the device's position
        // notifications, which the shadow never sends) until the heap is gone.
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);
        // The wave view redraws on every frame while it draws; Robolectric's running choreographer
        // moves the clock on to each next frame at once, so the main looper would never idle.
        ShadowChoreographer.setPaused(true);
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "cover.png");
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        publish.findViewById(R.id.v_audio).performClick();
        await(() -> publish.mAudioRecordDialog != null && publish.mAudioRecordDialog.getView() != null);
        View dialog = publish.mAudioRecordDialog.getView();
        View record = dialog.findViewById(R.id.iv_record_btn);

        // Hold the button past the five seconds a take needs, then let go.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        await(() -> microphone.samples.get() >= 6 * WAVRecorder.SAMPLE_RATE);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        View confirm = dialog.findViewById(R.id.iv_record_confirm);
        await(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(publish.mTvPublish.isSelected());
        // An audio post needs a cover: picked and cropped.
        itemView(publish.mRecyclerView, 0).findViewById(R.id.tv_add_cover).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        startedForResult(publish, CropImageActivity.class, crop -> { });

        publish.mTvPublish.performClick();
        await(publish::isFinishing);
        TrendsApiServiceRoutes.Post post = server.trends.posts.get(0);
        assertEquals(3, post.mediaType);
        byte[] audio = server.file(post.media.get(0).substring(server.getBaseUrl().length()));
        assertEquals("RIFF", new String(audio, 0, 4, "US-ASCII"));
        assertEquals(44 + 2 * microphone.samples.get(), audio.length);
        assertTrue(server.file(post.backImage.substring(server.getBaseUrl().length())).length > 0);
    }

    @Test
    public void aRecorderStartedAgainRightAfterAStopStillFinishesTheFirstTake() throws Exception {
        ShadowAudioRecord.setSource(new Microphone());
        File dir = BaseApplication.getInstance().getCacheDir();
        WAVRecorder recorder = new WAVRecorder(new File(dir, "first.pcm"));
        recorder.startRecording();
        WAVEncodeThread first = recorder.encodeThread;
        Thread.sleep(300);
        // Started again while the first take's thread still waits on a read.
        recorder.stopRecording();
        recorder.outputFile = new File(dir, "second.pcm");
        recorder.startRecording();
        WAVEncodeThread second = recorder.encodeThread;
        Thread.sleep(300);
        recorder.stopRecording();
        await(() -> !first.isAlive() && !second.isAlive());
        assertEquals("RIFF", new String(Files.readAllBytes(new File(dir, "first.wav").toPath()), 0, 4, "US-ASCII"));
        assertEquals("RIFF", new String(Files.readAllBytes(new File(dir, "second.wav").toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void aLongVideoIsCutAndPublished() throws Exception {
        File video = new File(BaseApplication.getInstance().getCacheDir(), "trip.mp4");
        byte[] bytes = new byte[200 * 1024];
        new Random(7).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(40000, 0));
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        // What the publish screen does with a picked video over 16 seconds.
        publish.startActivityForResult(new Intent(publish, VideoEditActivity.class).putExtra(VideoEditActivity.KEY_INPUT_PATH, video.getPath()),
                PublishDynamicActivity.REQUEST_VIDEO_EDIT);
        VideoEditActivity edit = startedForResult(publish, VideoEditActivity.class, screen -> screen.tvConfirm.performClick());
        assertTrue(edit.changeVideoDialog.progressContentView.getText().toString().endsWith("100%"));
        assertFalse(new File(edit.changeVideoDialog.cropPath).exists());

        publish.mTvPublish.performClick();
        await(publish::isFinishing);
        TrendsApiServiceRoutes.Post post = server.trends.posts.get(0);
        assertEquals(1, post.mediaType);
        assertArrayEquals(bytes, server.file(post.media.get(0).substring(server.getBaseUrl().length())));
    }
}
