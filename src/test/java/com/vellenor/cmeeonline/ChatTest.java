/*
 * Robolectric tests of the watch chat screens against the Platform rule's server: listing voice
 * messages, playing them through NoticeVoiceService, recording and uploading, sending text with an
 * emotion, and deleting. The Microphone shadow makes a stopped MediaRecorder write VOICE to its
 * output file, so an upload carries known bytes that a later download is compared with. Tests wait
 * with Platform.idleUntil for the network work to show up in the list, the HUD, a toast or a bus
 * event. The helpers open the chat screens already showing their messages, and they pick the voice
 * service out of the services that were started.
 */
package com.vellenor.cmeeonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.adapter.HomeChatAdapter;
import com.vellenor.cmeeonline.event.VoiceEndEvent;
import com.vellenor.cmeeonline.model.HomeChatModel;
import com.vellenor.cmeeonline.model.VoiceUploadModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.ui.activity.HomeChatActivity;
import com.vellenor.cmeeonline.ui.activity.HomeChatExpressionActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Chat with the watch (jobs 29, 30 and 60): the list, playing, recording, text, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Bytes the Microphone writes and that one test uploads directly; the recording test expects
     * the same bytes back from the message's file URL.
     */
    static final byte[] VOICE = "#!AMR\nvoice from the microphone".getBytes();

    /** The microphone: what the recorder wrote when it stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // getOutputPath is the file the app set on the recorder, so these bytes are in it once
            // stop returns.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(VOICE);
            } catch (IOException e) {
                // An IO failure fails the test instead of leaving an empty recording.
                throw new AssertionError(e);
            }
        }
    }

    @Rule
    public final Platform platform = new Platform();
    private final SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void signIn() {
        Platform.signIn("parent@example.com", "123456");
    }

    @Test
    public void homeTabOpensTheChatWhoseVoicePlaysAndIsMarkedRead() {
        // Audio and storage permissions are granted up front, so the chat tap opens the screen
        // instead of asking.
        grant();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.chat_ll).performClick();
        Intent started = Platform.nextStarted();
        assertEquals(2, started.getIntExtra("HomeChatActivity", 0));
        RecyclerView list = Robolectric.buildActivity(HomeChatActivity.class, started).setup().get().findViewById(R.id.chat_rv);
        // Waits for the server's single voice message to be bound.
        Platform.idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // Length shown in seconds followed by two quote marks, 3 for this message.
        assertEquals("3''", ((TextView) row.findViewById(R.id.item_home_chat_long_left_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_home_chat_unreadred_left_img).getVisibility());

        row.findViewById(R.id.item_home_chat_left_length_rl).performClick();
        // Tapping the bubble starts NoticeVoiceService with VoiceType URL and the message's
        // FileUrl.
        Intent voice = nextService();
        assertEquals("URL", voice.getStringExtra("VoiceType"));
        assertEquals(item(list, 0).FileUrl, voice.getStringExtra("URL"));
        // The row is looked up again each poll; the unread dot disappears once the read state
        // comes back.
        Platform.idleUntil(() -> list.getChildAt(0).findViewById(R.id.item_home_chat_unreadred_left_img).getVisibility() == View.GONE);
    }

    @Test
    public void aVoiceIsMarkedReadWhenAnotherIsTappedBeforeTheReply() {
        // Uploads a 2-second voice as the phone's own, so the list holds the watch's message at 0
        // and this one at 1.
        VoiceUploadModel mine = new VoiceUploadModel();
        mine.SerialNumber = sp.getString("SerialNumber", "");
        mine.Long = 2;
        mine.ChatType = 2;
        mine.Command = Base64.encodeToString(VOICE, Base64.NO_WRAP);
        String token = sp.getString("Access_Token", "");
        // State 0 counts as success; the 0 delta makes this a double comparison.
        assertEquals(0, Api.getGankService().upLoadRecordVoice(token, FenceTest.body(mine)).toBlocking().first().State, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChatActivity.class).putExtra("HomeChatActivity", 2);
        RecyclerView list = Robolectric.buildActivity(HomeChatActivity.class, intent).setup().get().findViewById(R.id.chat_rv);
        Platform.idleUntil(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.item_home_chat_left_length_rl).performClick();
        // The second tap, on the right-hand bubble, comes before the first tap's reply, and the
        // left message must still end up read.
        list.getChildAt(1).findViewById(R.id.item_home_chat_right_length_rl).performClick();
        Platform.idleUntil(() -> list.getChildAt(0).findViewById(R.id.item_home_chat_unreadred_left_img).getVisibility() == View.GONE);
    }

    @Test
    public void aPlayedVoiceIsKeptAndItsEndStopsTheBubble() throws Exception {
        // Every played source reports 1000 ms, so the 2 seconds idled below outlast the playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView list = openChat().findViewById(R.id.chat_rv);
        list.getChildAt(0).findViewById(R.id.item_home_chat_left_length_rl).performClick();
        Intent voice = nextService();
        // The service is run by hand with the captured intent, since the test only recorded its
        // start.
        Robolectric.buildService(NoticeVoiceService.class, voice).create().startCommand(0, 1);

        // The download is kept in the user's voice folder as IdentityID.amr.
        File kept = new File(ToolsClass.getVoiceFilePath("" + sp.getInt("Id", -1)), voice.getStringExtra("IdentityID") + ".amr");
        byte[] served = get(voice.getStringExtra("URL"));
        // Waits until the file reaches the served size, then compares its content.
        Platform.idleUntil(() -> kept.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(kept.toPath()));
        // After 2 s the 1 s playback has ended and the bubble's icon is back on its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ImageView icon = list.getChildAt(0).findViewById(R.id.item_home_chat_left_voice_img);
        assertEquals(R.mipmap.voice_play0_left, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVoiceThatCannotBeFetchedEndsThePlaying() {
        // A 60 s duration means playback cannot end by itself during the test, so only a failed
        // fetch can end it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        boolean[] ended = new boolean[1];
        // Any VoiceEndEvent on the bus sets the flag; the array lets the lambda write to it.
        BusProvider.getBus().toObservable(VoiceEndEvent.class).subscribe(event -> ended[0] = true);
        Intent voice = new Intent().putExtra("VoiceType", "URL").putExtra("IdentityID", "9")
                .putExtra("URL", platform.server().url() + "files/9.amr");
        // The server is stopped before the service starts, so the download fails.
        platform.stop();
        Robolectric.buildService(NoticeVoiceService.class, voice).create().startCommand(0, 1);
        Platform.idleUntil(() -> ended[0]);
    }

    @Test
    public void aVoiceWhoseDownloadBreaksOffEndsThePlaying() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        boolean[] ended = new boolean[1];
        BusProvider.getBus().toObservable(VoiceEndEvent.class).subscribe(event -> ended[0] = true);
        Intent voice = new Intent().putExtra("VoiceType", "URL").putExtra("IdentityID", "9")
                .putExtra("URL", platform.server().url() + "files/9.amr");
        // Declares 1000 bytes in the header but sends far fewer, so the body ends early.
        platform.serve("files/9.amr", "HTTP/1.1 200 OK\r\nContent-Type: audio/amr\r\nContent-Length: 1000\r\n\r\n#!AMR\n");
        Robolectric.buildService(NoticeVoiceService.class, voice).create().startCommand(0, 1);
        Platform.idleUntil(() -> ended[0]);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aHeldRecordingIsSentAsTheWatchsVoice() throws Exception {
        grant();
        HomeChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        View record = chat.findViewById(R.id.chat_record_btn);
        // Pressing the button starts recording, and 2 s of main-looper time pass before the
        // release, giving a 2-second voice.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Platform.idleUntil(() -> list.getChildCount() == 2);
        // The sent voice shows on the right with its length, and the file at its URL holds exactly
        // what the Microphone wrote.
        assertEquals("2''", ((TextView) list.getChildAt(1).findViewById(R.id.item_home_chat_long_right_tv)).getText().toString());
        assertArrayEquals(VOICE, get(item(list, 1).FileUrl));
    }

    @Test
    public void aFailedUploadIsShown() {
        grant();
        View record = openChat().findViewById(R.id.chat_record_btn);
        // The server is stopped after the chat has loaded, so only the upload fails.
        platform.stop();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Platform.idleUntil(() -> Platform.string(R.string.App_Tips_NetWorkFailed).equals(Platform.hud()));
    }

    @Test
    public void refusedPermissionsOpenNoChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.chat_ll).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every permission the click asked for is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the system's permission screen was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // Nothing else was started, so no chat screen opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A text push (DataType 13) opens the watch's text chat: a text with an emotion is sent and shown. */
    @Test
    public void textWithAnEmotionIsSentAndShown() {
        HomeChatExpressionActivity chat = openTextChat();
        EditText content = chat.findViewById(R.id.chat_content_et);
        content.setText("Hello ");
        // Puts the cursor after the six characters of "Hello " so the emotion is inserted there.
        content.setSelection(6);
        chat.findViewById(R.id.chat_emotion_iv).performClick();
        ((ViewGroup) chat.findViewById(R.id.chat_emotion_ll)).getChildAt(0).performClick();
        chat.findViewById(R.id.chat_send_btn).performClick();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        Platform.idleUntil(() -> list.getChildCount() == 1);
        TextView text = list.getChildAt(0).findViewById(R.id.item_home_chat_right_tv);
        assertEquals("Hello [smile]", text.getText().toString());
        // The emotion's tag stays in the text and is drawn by a single ImageSpan.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
        assertEquals("", content.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() {
        HomeChatExpressionActivity chat = openTextChat();
        chat.findViewById(R.id.chat_send_btn).performClick();
        // Refused locally with a toast, before any request.
        assertEquals(Platform.string(R.string.App_InputFullInfo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressedMessageIsDeleted() {
        HomeChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        list.getChildAt(0).findViewById(R.id.item_home_chat_left_length_rl).performLongClick();
        // A long press marks the row for deletion; the delete button then removes the marked
        // message.
        Platform.idleUntil(() -> list.getChildAt(0).findViewById(R.id.item_home_chat_left_deleteImageView).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.chat_delete_btn).performClick();
        Platform.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void clearingEmptiesTheChat() {
        HomeChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        // Menu item Menu.FIRST + 2 asks to clear the chat, and the dialog's positive button
        // confirms it.
        shadowOf(chat).clickMenuItem(Menu.FIRST + 2);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Platform.idleUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** The chat as the home tab opens it for the current watch, its message listed. */
    private static HomeChatActivity openChat() {
        // Same extra value, 2, as the intent the home tab starts in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChatActivity.class).putExtra("HomeChatActivity", 2);
        HomeChatActivity chat = Robolectric.buildActivity(HomeChatActivity.class, intent).setup().get();
        // Returns only once the single message has been bound.
        Platform.idleUntil(() -> ((RecyclerView) chat.findViewById(R.id.chat_rv)).getChildCount() == 1);
        return chat;
    }

    /** The text chat of the elder watch, as its push opens it. */
    private static HomeChatExpressionActivity openTextChat() {
        // Extras as the push sets them: the jump_intent flag, the watch's jump_imei and the value
        // 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeChatExpressionActivity.class)
                .putExtra("jump_intent", true).putExtra("jump_imei", "865923040000037").putExtra("HomeChatExpressionActivity", 2);
        return Robolectric.buildActivity(HomeChatExpressionActivity.class, intent).setup().get();
    }

    private static HomeChatModel.ItemsBean item(RecyclerView list, int position) {
        // Model behind the given position, taken from the adapter's data instead of from the view.
        return ((HomeChatAdapter) list.getAdapter()).getData().get(position);
    }

    /** The next start of the voice service (the screens start others too). */
    private static Intent nextService() {
        Intent[] voice = new Intent[1];
        // Each poll takes one recorded service start and keeps it only if it targets
        // NoticeVoiceService; other starts are dropped.
        Platform.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(NoticeVoiceService.class.getName())) {
                voice[0] = next;
            }
            return voice[0] != null;
        });
        return voice[0];
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static byte[] get(String url) throws IOException {
        // Plain GET whose body is read in full, used to compare the served bytes.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
