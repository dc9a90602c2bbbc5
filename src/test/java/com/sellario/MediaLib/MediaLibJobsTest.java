/*
 * Drives the media library's recording and playback classes under Robolectric, with the shadow
 * camera, microphone permission, media player and audio track standing in for hardware. Each test
 * builds its subject on a plain host activity, or on an activity built from an intent. It feeds
 * the subject touches or taps through the helpers below, moves the main looper's clock with run or
 * idleUntil, and then checks the calls logged in events, the latest toast, view labels or the
 * activity's result. Listener proxies made by log all append to the one events list. Because it is
 * a copy-on-write list, calls arriving from other threads can append while the test thread reads
 * it.
 */
package com.sellario.MediaLib;

import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.MediaLib.audio.play.AudioPlayStateListener;
import com.sellario.MediaLib.audio.play.PlayAudioHelper;
import com.sellario.MediaLib.audio.record.AudioRecordButton;
import com.sellario.MediaLib.audio.record.RecordButtonListener;
import com.sellario.MediaLib.utils.TakePictureFragment;
import com.sellario.MediaLib.video.play.PlayVideoActivity;
import com.sellario.MediaLib.video.play.PlayVideoActivity2;
import com.sellario.MediaLib.video.play.PlayVideoHelper;
import com.sellario.MediaLib.video.record.activity.RecordVideoActivity;
import com.sellario.MediaLib.video.record.view.JCameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The media jobs no screen reaches, run against Robolectric's microphone, camera and media player.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibJobsTest {

    /**
     * The Robolectric application, used for permission grants, the cache and files directories,
     * and the system AudioManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty log.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        // Granted before each test so recording can start. Tests of the refused path revoke it
        // later with denyPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // setup takes the activity to resumed, so it can take content views and record the intents
        // it is asked to start.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void run(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then, so
        // delayed runnables fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event at x = 1 and the given y, with down time and event time both set
        // to now and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, y, 0));
    }

    private static void tap(View view) {
        // Down and up go out at once with no clock advance between them, so the view sees a short
        // press, not a long one.
        touch(view, MotionEvent.ACTION_DOWN, 1);
        touch(view, MotionEvent.ACTION_UP, 1);
    }

    /** The camera view of the page, with the surface the system would make; child 3 is the shutter. */
    private static JCameraView cameraView(View page) {
        JCameraView view = page.findViewById(R.id.jcameraview);
        // Child 0 is cast to SurfaceView and gets the creation callback before the view is
        // returned, so code waiting on a surface can proceed.
        surfaceCreated((SurfaceView) view.getChildAt(0));
        return view;
    }

    /** The system's surfaceCreated call, which Robolectric does not make. */
    private static void surfaceCreated(SurfaceView view) {
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks during the
        // loop cannot break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private File file(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Creates or overwrites the file with size zero bytes, for example 44 + 16384 zeros for a
        // WAV that is a header plus silence.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /** A listener that logs each call as "prefix method arg...", progress ticks left out. */
    @SuppressWarnings("unchecked")
    private <T> T log(Class<T> type, String prefix) {
        // Every interface method goes to this handler, which returns null, so it fits listeners
        // whose methods return void or an object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(prefix + method.getName());
            // Methods with no arguments arrive with null args, so "onCancel" is logged with no
            // trailing space.
            for (Object arg : args == null ? new Object[0] : args) {
                // Each argument is appended through String.valueOf, for example "onComplete
                // <dir>/voice/<digits>.amr 3".
                call.append(' ').append(arg);
            }
            // Progress ticks are dropped so the exact sequences asserted later don't depend on how
            // many ticks happened.
            if (!method.getName().equals("onShowUI")) {
                events.add(call.toString());
            }
            return null;
        });
    }

    private AudioRecordButton recordButton() {
        AudioRecordButton button = new AudioRecordButton(host, Robolectric.buildAttributeSet().build());
        button.setSaveFileDir(app.getFilesDir() + "/voice/");
        button.setRecordButtonListener(log(RecordButtonListener.class, ""));
        // Attaching the button to the host's window lets it receive the dispatched touch events.
        host.setContentView(button);
        return button;
    }

    @Test
    public void recordButtonRecordsWhileHeldAndGivesTheFileAndDuration() {
        AudioRecordButton button = recordButton();
        touch(button, MotionEvent.ACTION_DOWN, 10);
        // After 1000 ms of holding, the label has switched to its recording text.
        run(1000);
        assertEquals("松开  结束", button.getText().toString());
        run(2500);
        touch(button, MotionEvent.ACTION_UP, 10);

        // Only the completion call reaches the log.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).matches("onComplete " + app.getFilesDir() + "/voice/\\d+\\.amr 3"));
        // Releasing the button restores its idle label.
        assertEquals("按住  说话", button.getText().toString());
    }

    @Test
    public void recordButtonReportsShortCancelledAndDeniedRecordings() {
        AudioRecordButton button = recordButton();
        touch(button, MotionEvent.ACTION_DOWN, 10);
        run(600);
        // Released after 600 ms, which the button rejects as too short, with a toast.
        touch(button, MotionEvent.ACTION_UP, 10);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        run(200);

        touch(button, MotionEvent.ACTION_DOWN, 10);
        run(2000);
        // Moving to y = -1000, well above the button, switches it to its cancel label. Releasing
        // there gives onCancel.
        touch(button, MotionEvent.ACTION_MOVE, -1000);
        assertEquals("松开手指，取消发送", button.getText().toString());
        touch(button, MotionEvent.ACTION_UP, -1000);

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission revoked, a long click reports noPermission instead of recording.
        button.performLongClick();
        // The short recording added nothing to the log, so only its toast reported it.
        assertEquals(Arrays.asList("onCancel", "noPermission"), events);
    }

    @Test
    public void playAudioHelperPlaysFilesAndReportsTheirStates() throws Exception {
        // A recording converted to WAV plays through an AudioTrack on a worker thread.
        PlayAudioHelper helper = PlayAudioHelper.getHelper(app);
        helper.setPlayMode("w", PlayAudioHelper.MODE_EARPIECE);
        // 44 bytes is the size of a standard WAV header. The 16384 bytes after it are the samples.
        String wav = file("a.wav", 44 + 16384).getPath();
        List<Integer> channels = new CopyOnWriteArrayList<>();
        // Logs the channel count of each buffer written to an AudioTrack.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> channels.add(format.getChannelCount()));
        helper.playWavAudio(8000, wav, log(AudioPlayStateListener.class, "wav "));
        assertTrue(idleUntil(() -> events.contains("wav onComplete"), 5000));
        // the recorder's WAV is mono, and so is the track it plays on
        assertEquals(Arrays.asList(1, 1), channels.subList(0, 2));

        File amr = file("a.amr", 100);
        // Gives the shadow player a 2000 ms clip with no preparation delay for this path, so it
        // can prepare and complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        helper.playSound(amr.getPath(), log(AudioPlayStateListener.class, "amr "));
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(!audio.isSpeakerphoneOn());
        // Paused at 500 ms, then resumed. The 3000 ms that follow outlast the remaining 1500 ms,
        // so the clip completes. Resume is logged as a second onStart.
        run(500);
        helper.pause();
        helper.resume();
        run(3000);
        // After a WAV playback and a completed clip: choosing the speaker applies to the next clip.
        helper.setPlayMode("w", PlayAudioHelper.MODE_SPEAKER);
        helper.playSound(amr.getPath(), log(AudioPlayStateListener.class, "speaker "));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        run(3000);
        // A stopped clip is neither resumed nor played again by choosing a mode.
        helper.playSound(amr.getPath(), log(AudioPlayStateListener.class, "stopped "));
        run(500);
        // After stop, the resume and the mode change that follow add nothing, so this clip logs
        // only onStart and onStop.
        helper.stop();
        helper.resume();
        helper.setPlayMode("w", PlayAudioHelper.MODE_SPEAKER);
        run(3000);
        helper.release();
        // A path with no file behind it ends in onError with the helper's message, and no onStart
        // is logged.
        helper.playSound(new File(app.getCacheDir(), "none.amr").getPath(), log(AudioPlayStateListener.class, "none "));

        // Playing on after the player has been released at the end of the clip.
        helper.playWavAudio(8000, wav, log(AudioPlayStateListener.class, "again "));
        assertTrue(idleUntil(() -> events.contains("again onComplete"), 5000));

        // Stopped while a new clip plays: the first progress tick holds playback until stop().
        CountDownLatch playing = new CountDownLatch(1), stopped = new CountDownLatch(1);
        AudioPlayStateListener logged = log(AudioPlayStateListener.class, "stop ");
        // 44 + 32768 bytes, long enough that playback is still running when the first progress
        // tick arrives.
        helper.playWavAudio(8000, file("b.wav", 44 + 8192 * 4).getPath(), (AudioPlayStateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AudioPlayStateListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onShowUI")) {
                        playing.countDown();
                        // Blocks the playback thread inside the first tick for up to 5 s, until
                        // the test has called stop.
                        stopped.await(5, TimeUnit.SECONDS);
                    }
                    // Every call, ticks included, is forwarded to the logging proxy, which drops
                    // the ticks.
                    return method.invoke(logged, args);
                }));
        assertTrue(playing.await(5, TimeUnit.SECONDS));
        assertTrue(helper.isPlaying());
        helper.stop();
        // Releasing the held tick lets the playback thread see the stop. It logs onStop and then
        // onComplete.
        stopped.countDown();
        assertTrue(idleUntil(() -> events.contains("stop onComplete"), 5000));
        assertEquals(Arrays.asList("wav onStart", "wav onComplete", "amr onStart", "amr onPause", "amr onStart",
                "amr onComplete", "speaker onStart", "speaker onComplete",
                "stopped onStart", "stopped onStop", "none onError 音频文件不存在", "again onStart", "again onComplete",
                "stop onStart", "stop onStop", "stop onComplete"), events);
    }

    @Test
    public void recordVideoActivityReturnsAPictureOrAVideo() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera with id 0 is all the activity can find.
        ShadowCamera.addCameraInfo(0, back);
        // A high-quality recording profile for camera 0, so video recording has settings to read.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        String dir = app.getFilesDir() + "/camera";
        String[] results = new String[2];
        // Mode 0x101 takes a picture with one tap. Mode 0x102 records a video between two taps
        // 1500 ms apart. mode - 0x101 stores them at index 0 and 1.
        for (int mode : new int[]{0x101, 0x102}) {
            ActivityController<RecordVideoActivity> camera = Robolectric.buildActivity(RecordVideoActivity.class,
                    new Intent(app, RecordVideoActivity.class).putExtra("SaveDir", dir).putExtra("Mode", mode)).setup();
            View shutter = cameraView(camera.get().getWindow().getDecorView()).getChildAt(3);
            tap(shutter);
            if (mode == 0x102) {
                run(1500);
                tap(shutter);
            }
            // The activity finishes once it has saved the capture, and that can happen after the
            // tap returns.
            assertTrue(idleUntil(camera.get()::isFinishing, 5000));
            assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
            Intent data = shadowOf(camera.get()).getResultIntent();
            results[mode - 0x101] = data.getStringExtra(mode == 0x101 ? "Image_Path" : "Video_Path");
            assertNull(data.getStringExtra("Error_Msg"));
        }
        // The picture must be a non-empty .jpg in the save directory. Only the video's name is
        // checked.
        assertTrue(results[0], results[0].matches(dir + "/IMG_\\d+\\.jpg") && new File(results[0]).length() > 0);
        assertTrue(results[1], results[1].matches(dir + "/VID_\\d+\\.mp4"));
    }

    @Test
    public void recordVideoActivityReportsNoSaveDirNoMicrophoneAndBack() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Built with no intent extras, the activity finishes during setup and reports the missing
        // save directory in Error_Msg.
        ActivityController<RecordVideoActivity> camera = Robolectric.buildActivity(RecordVideoActivity.class).setup();
        assertTrue(camera.get().isFinishing());
        assertEquals("请先设置存储目录", shadowOf(camera.get()).getResultIntent().getStringExtra("Error_Msg"));

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        camera = Robolectric.buildActivity(RecordVideoActivity.class,
                new Intent().putExtra("SaveDir", app.getFilesDir().getPath())).setup();
        // With the microphone refused, a shutter tap ends with an error result instead of a
        // capture.
        tap(cameraView(camera.get().getWindow().getDecorView()).getChildAt(3));
        assertEquals("没有录音权限", shadowOf(camera.get()).getResultIntent().getStringExtra("Error_Msg"));

        camera = Robolectric.buildActivity(RecordVideoActivity.class,
                new Intent().putExtra("SaveDir", app.getFilesDir().getPath())).setup();
        ((ViewGroup) camera.get().findViewById(R.id.jcameraview)).getChildAt(4).performClick();
        assertTrue(camera.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera.get()).getResultCode());
    }

    /** A host of TakePictureFragment, as its onAttach requires. */
    public static class PictureHost extends AppCompatActivity implements TakePictureFragment.TakePictureListener {
        /**
         * Each outcome is appended in callback order. Cancel and permission errors add fixed
         * markers, so one list holds every kind of result.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onCaptureSuccess(String imagePath) {
            results.add(imagePath);
        }

        @Override
        public void continuousCaptureSuccess(List<String> imagePathList) {
            results.addAll(imagePathList);
        }

        @Override
        public void onCaptureCancel() {
            results.add("cancel");
        }

        @Override
        public void onCaptureError(String errorMsg) {
            results.add(errorMsg);
        }

        @Override
        public void onAudioPermissionError() {
            results.add("no microphone");
        }
    }

    @Test
    public void takePictureFragmentCollectsContinuousPictures() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PictureHost activity = Robolectric.buildActivity(PictureHost.class).setup().get();
        TakePictureFragment fragment = new TakePictureFragment();
        Bundle args = new Bundle();
        args.putString(TakePictureFragment.SAVE_PICTURE_DIR, app.getFilesDir() + "/pictures");
        // With continuous capture, each shot is kept until the done control is clicked, and then
        // all of them are delivered together.
        args.putBoolean("isContinuousCapture", true);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        JCameraView view = cameraView(fragment.getView());

        for (int i = 0; i < 2; i++) {
            int shots = i + 1;
            tap(view.getChildAt(3));
            // Child 5 counts the shots taken so far, for example "完成(2)" after the second tap.
            assertTrue(idleUntil(() -> ("完成(" + shots + ")").equals(((TextView) view.getChildAt(5)).getText().toString()), 5000));
        }
        // Nothing reaches the host before the done control is clicked.
        assertTrue(activity.results.isEmpty());
        view.getChildAt(5).performClick();
        // Both paths arrive in one continuousCaptureSuccess call.
        assertEquals(2, activity.results.size());
        assertTrue(activity.results.get(1), activity.results.get(1).matches(app.getFilesDir() + "/pictures/IMG_\\d+\\.jpg"));
    }

    @Test
    public void playVideoHelperPlaysALocalOrCachedVideo() throws Exception {
        File video = file("v.mp4", 100);
        File cache = new File(app.getCacheDir(), "videos");
        cache.mkdirs();
        // A 100-byte file in the cache directory that the download case finds instead of fetching
        // the URL.
        Files.write(new File(cache, "c.mp4").toPath(), new byte[100]);
        for (String source : new String[]{video.getPath(), "file://" + cache + "/c.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        PlayVideoHelper helper = PlayVideoHelper.getHelper();
        // A path with no file behind it only shows a toast and starts no activity.
        helper.startPlayVideo(host, new File(app.getCacheDir(), "none.mp4").getPath());
        assertEquals("视频文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        for (String source : new String[]{video.getPath(), "file://" + cache + "/c.mp4"}) {
            if (source.startsWith("file")) {
                helper.setDownloadVideo(true).setVideoCacheDir(cache.getPath()).startPlayVideo(host, "http://127.0.0.1:1/c.mp4");
            } else {
                helper.startPlayVideo(host, source);
            }
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(source, next.getStringExtra("videoUrl"));
            PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, next).setup().get();
            // Simulates the surface the system would create, which the player needs before it
            // starts.
            surfaceCreated(player.findViewById(R.id.surfaceView));
            run(100);
            // The 3000 ms duration is shown as 00:03. The play control stays hidden while the clip
            // runs.
            assertEquals("00:03", ((TextView) player.findViewById(R.id.totalTime)).getText().toString());
            assertEquals(View.GONE, player.findViewById(R.id.play).getVisibility());
            run(3500);
            // After 3500 ms the 3 s clip has ended, and the play control shows again.
            assertEquals(View.VISIBLE, player.findViewById(R.id.play).getVisibility());
        }

        // With a view to grow from, the video opens in the player that drags to close.
        View thumb = new View(host);
        host.setContentView(thumb);
        // Download is switched off again for this call, because the helper keeps the setting from
        // the loop above.
        helper.setDownloadVideo(false).startPlayVideo(host, video.getPath(), thumb);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVideoActivity2.class.getName(), next.getComponent().getClassName());
        PlayVideoActivity2 player = Robolectric.buildActivity(PlayVideoActivity2.class, next).setup().get();
        run(600);
        List<TextureView> textures = new ArrayList<>();
        collect(player.getWindow().getDecorView(), textures);
        // The player waits for its TextureView's surface, which Robolectric never provides, so it
        // is handed a 320 x 240 one here.
        textures.get(0).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 240);
        run(100);
        assertTrue(findViewByText(player.getWindow().getDecorView(), "00:03") != null);
    }

    /**
     * Depth-first and in order of the children, so textures.get(0) is the first TextureView in
     * layout order.
     */
    private static void collect(View view, List<TextureView> out) {
        if (view instanceof TextureView) {
            out.add((TextureView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
