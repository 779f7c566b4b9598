/*
 * Shows one watch's chat as a paged list, records a voice message while the record button is held
 * and sends it, and deletes chosen messages or the whole log through the server. Each change goes
 * through send, which on success leaves delete mode and reloads the newest page with getData, so
 * the list is rebuilt from the server after every change. homeChatRequestModel is filled once in
 * init and keeps the page number between loads; items is shared with the adapter and refilled in
 * place on each load. startRecord fills the recording state (mediaRecorder, voicePath, identityId,
 * recordStart) and stopRecord reads it, in that order.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.HomeChatAdapter;
import com.vellenor.cmeeonline.event.MessageUnreadEvent;
import com.vellenor.cmeeonline.event.VoiceEndEvent;
import com.vellenor.cmeeonline.model.DelChatLogModel;
import com.vellenor.cmeeonline.model.DeleteFileByIdsModel;
import com.vellenor.cmeeonline.model.HomeChatModel;
import com.vellenor.cmeeonline.model.HomeChatRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.VoiceUploadModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Voice chat with the watch (HomeChatAdapter), opened from the home tab and from chat pushes. The
 * watch is the current one, or "jump_imei" when a push opened the screen; the int extra named after
 * the screen is the chat's ChatType. Hold the button to record a voice message, release to send it;
 * pull down for older messages; a long press on a bubble chooses messages to delete.
 */
public class HomeChatActivity extends XActivity implements SpringView.OnFreshListener {

    protected SharedPref sp;
    protected ProgressView progressView;
    /**
     * The watch whose chat is shown; it is the Imei of the list and clear requests and the
     * SerialNumber of each upload.
     */
    protected String imei;
    protected int chatType;
    private SpringView springView;
    private RecyclerView recyclerView;
    private HomeChatAdapter adapter;
    private LinearLayout deleteLl;
    private Button recordBtn;
    /**
     * The adapter is built with this same list, and getData clears and refills it rather than
     * replacing it, so both keep one list.
     */
    private final List<HomeChatModel.ItemsBean> items = new ArrayList<>();
    /**
     * init fills the user, watch and chat type once; getData then moves only pageNo.
     */
    private final HomeChatRequestModel homeChatRequestModel = new HomeChatRequestModel();
    /**
     * True while the last load asked for an older page; read from outside through isLoad().
     */
    private boolean isLoad;
    /**
     * Non-null only between a successful startRecord and the next stopRecord; stopRecord uses null
     * to ignore a release with no recording.
     */
    private MediaRecorder mediaRecorder;
    /**
     * The same random id names the recording file and goes into the upload as IdentityID.
     */
    private String identityId;
    private String voicePath;
    /**
     * Taken from elapsedRealtime, so a change of the wall clock during recording does not alter
     * the length.
     */
    private long recordStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // A push sets jump_intent and names its own watch; otherwise the saved current watch is
        // used, or empty when none is saved.
        imei = getIntent().getBooleanExtra("jump_intent", false)
                ? getIntent().getStringExtra("jump_imei") : sp.getString("SerialNumber", "");
        // The key is the runtime class's simple name, so a subclass reads its own extra; without
        // one the type is 2.
        chatType = getIntent().getIntExtra(getClass().getSimpleName(), 2);
        // -1 when no user is saved.
        homeChatRequestModel.UserId = sp.getInt("UserId", -1);
        homeChatRequestModel.Imei = imei;
        homeChatRequestModel.ChatType = chatType;
    }

    @Override
    protected void initView() {
        springView = findViewById(R.id.chat_springview);
        springView.setListener(this);
        recyclerView = findViewById(R.id.chat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeChatAdapter(recyclerView, context, items);
        recyclerView.setAdapter(adapter);
        adapter.setViewLongClickListener(new HomeChatAdapter.ViewLongClickListener() {
            @Override
            public void viewLongClickListener(int position) {
                // Every flag is cleared first so a choice from an earlier delete mode does not
                // carry over; only the pressed message starts chosen.
                for (HomeChatModel.ItemsBean item : items) {
                    item.isDelete = false;
                }
                items.get(position).isDelete = true;
                showDelete(true);
            }
        });
        deleteLl = findViewById(R.id.chat_delete_ll);
        findViewById(R.id.chat_delete_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelete(false);
            }
        });
        findViewById(R.id.chat_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        recordBtn = findViewById(R.id.chat_record_btn);
        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Permission is asked on each press, and recording starts only if both are
                    // granted.
                    getRxPermissions().request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        startRecord();
                                    }
                                }
                            });
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                // Consuming every event keeps this button receiving the rest of the gesture, up
                // included.
                return true;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData(false);
    }

    @Override
    protected void initListener() {
        BusProvider.getBus().toObservable(VoiceEndEvent.class)
                .compose(this.<VoiceEndEvent>bindToLifecycle())
                .subscribe(new Action1<VoiceEndEvent>() {
                    @Override
                    public void call(VoiceEndEvent event) {
                        // Posted to the UI thread because the adapter's views are changed here and
                        // the event is not bound to any thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.stopAnimation();
                            }
                        });
                    }
                });
        // App posts 0 for a chat push that arrives while this screen is in front.
        BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .compose(this.<MessageUnreadEvent>bindToLifecycle())
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(MessageUnreadEvent event) {
                        // Tags 1 and 2 are handled by MainActivity's unread mark; only 0 reloads
                        // this list.
                        if (event.getTag() == 0) {
                            getData(false);
                        }
                    }
                });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.label_chat);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The third menu item (index 2) is retitled as clear chat; a menu with fewer than three
        // items would throw here.
        menu.getItem(2).setTitle(R.string.label_clear_chat);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        new MaterialDialog.Builder(context)
                .content(R.string.label_clear_chat_tips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DelChatLogModel model = new DelChatLogModel();
                        model.Imei = imei;
                        model.Token = token();
                        model.ChatType = chatType;
                        model.UserId = sp.getInt("UserId", -1);
                        // Locale.US keeps the digits ASCII whatever the device language, and the
                        // UTC zone makes DelTime independent of where the phone is.
                        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                        model.DelTime = utc.format(new Date());
                        // No onSent is needed: on success send alone leaves delete mode and
                        // reloads page 1.
                        send(Api.getGankService().clearChatLog(token(), body(model)), null);
                    }
                })
                .show();
    }

    public boolean isLoad() {
        return isLoad;
    }

    /** Pulling down loads the page of older messages. */
    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadmore() {
        // Loading at the bottom is not used; the footer is only closed again.
        springView.onFinishFreshAndLoad();
    }

    /**
     * The newest page (older = false) or the next older one. The server gives each page newest
     * first; the list shows the oldest at the top, and my own messages on the right.
     */
    protected void getData(final boolean older) {
        isLoad = older;
        // A fresh load restarts at page 1, an older one asks for one past the last; e.g. after
        // pages 1 and 2 a pull asks for 3.
        homeChatRequestModel.pageNo = older ? homeChatRequestModel.pageNo + 1 : 1;
        Api.getGankService().getHomeChat(token(), body(homeChatRequestModel))
                .compose(XApi.<HomeChatModel>getApiTransformer())
                .compose(XApi.<HomeChatModel>getScheduler())
                .compose(this.<HomeChatModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<HomeChatModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        springView.onFinishFreshAndLoad();
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(HomeChatModel model) {
                        springView.onFinishFreshAndLoad();
                        // A non-zero State or null Items is handled as an empty page.
                        List<HomeChatModel.ItemsBean> page = model.State == 0 && model.Items != null
                                ? model.Items : new ArrayList<HomeChatModel.ItemsBean>();
                        // An empty older page takes back the increment, so the next pull asks for
                        // the same page again instead of moving further past the end.
                        if (page.isEmpty() && older) {
                            homeChatRequestModel.pageNo--;
                        }
                        // Reverses the server's newest-first page in place to oldest-first.
                        Collections.reverse(page);
                        List<HomeChatModel.ItemsBean> shown = new ArrayList<>(page);
                        // Older messages go above those already shown; a fresh load replaces the
                        // list with page 1 alone.
                        if (older) {
                            shown.addAll(items);
                        }
                        String last = "";
                        // The whole merged list is walked, so the join between pages is checked
                        // too.
                        for (HomeChatModel.ItemsBean item : shown) {
                            // Messages whose UserId equals the saved user go on the right, all
                            // others on the left.
                            item.setItemType(item.UserId == sp.getInt("UserId", -1) ? HomeChatModel.RIGHT : HomeChatModel.LEFT);
                            String time = ToolsClass.getStringToCal(item.Created);
                            // A time header is kept only when it differs from the one above; e.g.
                            // times A, A, B show A, empty, B.
                            item.VoiceTimeChange = time.equals(last) ? "" : time;
                            last = time;
                        }
                        // Cleared and refilled, not reassigned, so items stays the adapter's list.
                        items.clear();
                        items.addAll(shown);
                        adapter.upData(items);
                    }
                });
    }

    private void showDelete(boolean show) {
        // The flag concerns every row, so the whole list is redrawn rather than one item.
        adapter.isShowDelete = show;
        adapter.notifyDataSetChanged();
        deleteLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void deleteChosen() {
        StringBuilder ids = new StringBuilder();
        for (HomeChatModel.ItemsBean item : items) {
            if (item.isDelete) {
                // Chosen FileIds are joined with commas and no leading comma, e.g. 12,15.
                ids.append(ids.length() == 0 ? "" : ",").append(item.FileId);
            }
        }
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        model.FileIds = ids.toString();
        model.Token = token();
        send(Api.getGankService().deleteFileByIds(token(), body(model)), null);
    }

    /** Records from the microphone into the voice folder as "IdentityID.amr". */
    private void startRecord() {
        identityId = UUID.randomUUID().toString();
        // The path is built from the saved Id and the new id.
        voicePath = ToolsClass.getVoiceFilePath("" + sp.getInt("Id", -1), identityId);
        mediaRecorder = new MediaRecorder();
        try {
            // Source, format, encoder and file must be set in this order before prepare, and
            // AMR_NB is used for both format and encoder.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(voicePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Timed only once start has succeeded, so a failed start leaves no length behind.
            recordStart = SystemClock.elapsedRealtime();
            recordBtn.setText(R.string.label_release_to_send);
        } catch (Exception e) {
            // Any failure releases the recorder and sets it to null, so the following release
            // returns without sending.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** Stops the recording and sends the file, base64 in Command, with its length in seconds. */
    private void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws when no valid audio was captured, e.g. on a very short press; the
            // release and upload still go ahead.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        recordBtn.setText(R.string.label_hold_to_talk);
        VoiceUploadModel model = new VoiceUploadModel();
        model.SerialNumber = imei;
        // Length rounded up to whole seconds: 1,200 ms gives (1200 + 999) / 1000 = 2, and 3,000 ms
        // gives 3.
        model.Long = (int) ((SystemClock.elapsedRealtime() - recordStart + 999) / 1000);
        // Unlike DelTime this uses the device's own time zone.
        model.VoiceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        model.IdentityID = identityId;
        model.UserId = sp.getInt("UserId", -1);
        model.ChatType = chatType;
        model.ContentType = HomeChatAdapter.VOICE;
        model.Token = token();
        try {
            // The whole file is read into memory and encoded on one line (NO_WRAP); if reading
            // fails, Command stays unset and the upload is still sent.
            model.Command = Base64.encodeToString(Okio.buffer(Okio.source(new File(voicePath))).readByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // send closes this view again: hidden on State 0, failed with a message otherwise.
        progressView.show();
        send(Api.getGankService().upLoadRecordVoice(token(), body(model)), null);
    }

    /**
     * Sends a change of the chat; on State 0 runs onSent (when given), leaves delete mode and
     * reloads the newest page.
     */
    protected void send(Observable<StateModel> request, final Action0 onSent) {
        // Same transform, scheduler and lifecycle binding as getData, so the callbacks can touch
        // the views and end with the screen.
        request.compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(this.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        if (model.State == 0) {
                            progressView.hide();
                            // onSent runs before the reload, e.g. the text box is emptied as soon
                            // as the server accepts.
                            if (onSent != null) {
                                onSent.call();
                            }
                            showDelete(false);
                            getData(false);
                        } else {
                            // A non-zero State shows the server's Message, and nothing is
                            // reloaded.
                            progressView.failed(model.Message);
                        }
                    }
                });
    }

    protected String token() {
        // Empty when no token is saved; each request sends it both as a parameter and inside its
        // model.
        return sp.getString("Access_Token", "");
    }

    protected static RequestBody body(Object model) {
        // Each request body is the model turned into JSON by the shared Gson and sent as UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(model));
    }
}
