/*
 * Binds chat rows in a RecyclerView and drives voice-message playback for them. The row view type
 * picks a left or right layout, while item.Type picks what the row shows: text, a voice bubble
 * sized by its length, or an image. Tapping a voice bubble records the row in position, marks it
 * read on the server, then runs a background lookup for a local .amr file before a second task
 * starts NoticeVoiceService with either a local path or the remote URL. The position and isStop
 * fields decide which bubble animates on the next redraw, and stopAnimation and startAnimation
 * reset or start that state from outside.
 */
package com.vellenor.cmeeonline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.NoticeVoiceService;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.HomeChatModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UpdateFileForReadModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.activity.HomeChatActivity;
import com.vellenor.cmeeonline.ui.activity.HomeChatExpressionActivity;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.vellenor.cmeeonline.utils.VoicePlayingBgUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseMultiItemQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.zejian.emotionkeyboard.utils.SpanStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeChatAdapter extends BaseMultiItemQuickAdapter<HomeChatModel.ItemsBean> {
    /**
     * These constants serve two roles: IMG and VOICE are row view types (left and right layouts),
     * and all three are compared with item.Type to choose content.
     */
    public static final int IMG = 0;//图片
    public static final int VOICE = 1;//语音
    public static final int TEXT = 2;//文字
    private final LayoutInflater mInflater;
    private final int mMinWidth;
    private final UpdateFileForReadModel updateFileForReadModel;
    private final int mMaxWidth;
    /**
     * Shared preferences that supply the access token for the read request and the user Id used to
     * build local voice file paths.
     */
    private final SharedPref globalVariablesp;
    /**
     * When true every row shows its selection circle; a row click toggles item.isDelete whether or
     * not the circle is visible.
     */
    public boolean isShowDelete = false;//是否显示删除框
    /**
     * Filled only by upData; position and the playback tasks index into it, so it must hold the
     * rows shown when a bubble is tapped.
     */
    List<HomeChatModel.ItemsBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context context;
    private AnimationDrawable animationDrawable;
    /**
     * Adapter position of the row whose bubble is playing, or -1 when none is; playImageView
     * animates only the row at this position.
     */
    private int position = -1;
    /**
     * While true, playImageView sets the idle icon on every row, even the one at position.
     */
    private boolean isStop = true;
    private VoicePlayingBgUtil voicePlayingBgUtil;
    private AsyncTaskGetAudionByName asyncTaskGetAudionByName;
    private String IdentityID;
    private String fileAudioName;
    private int VoiceType;

    public HomeChatAdapter(RecyclerView recyclerView, Context context, List<HomeChatModel.ItemsBean> list) {
        super(list);
        this.recyclerView = recyclerView;
        this.context = context;
        // Only the two view types are registered, so the left layout serves IMG rows and the right
        // layout serves VOICE rows.
        addItemType(IMG, R.layout.item_home_chat_left);
        addItemType(VOICE, R.layout.item_home_chat_right);
        this.updateFileForReadModel = new UpdateFileForReadModel();
        this.globalVariablesp = SharedPref.getInstance(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Voice bubbles span from 15% to 60% of the screen width; changeViewLength grows them
        // between these bounds.
        mMaxWidth = (int) (outMetrics.widthPixels * 0.6f);
        mMinWidth = (int) (outMetrics.widthPixels * 0.15f);
        mInflater = LayoutInflater.from(context);
        voicePlayingBgUtil = new VoicePlayingBgUtil(new Handler());
    }

    private boolean isRtl() {
        // Only an Arabic locale mirrors the bubbles and icons; any other language uses the
        // left-to-right images.
        return context.getResources().getConfiguration().locale.getLanguage().equals("ar");
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeChatModel.ItemsBean item) {

        // Each branch passes its side's view ids to the shared helpers, then sets the bubble
        // background; under RTL the left row takes the right-hand image and vice versa.
        switch (holder.getItemViewType()) {
            case IMG:
                Glide.with(context)
                        .load(item.Avatar)
                        .crossFade()//淡入淡出效果
                        .dontAnimate()
                        .placeholder(((ImageView) holder.getView(R.id.item_home_chat_left_circleImageView)).getDrawable())
                        .error(R.mipmap.head_default_icon)
                        .into(((ImageView) holder.getView(R.id.item_home_chat_left_circleImageView)));

                setView(holder, item,
                        R.id.item_home_chat_left_deleteImageView,
                        R.id.item_home_chat_left_tv,
                        R.id.item_home_chat_left_sos_tv,
                        R.id.item_home_chat_left_img,
                        R.id.item_home_chat_left_voice_img,
                        R.id.item_home_chat_long_left_tv,
                        R.id.item_home_chat_time_left_tv,
                        R.id.item_home_chat_unreadred_left_img);
                playImageView(holder, item, (ImageView) holder.getView(R.id.item_home_chat_left_voice_img), holder.getView(R.id.item_home_chat_left_length_rl),
                        holder.getItemViewType());

                //阿拉伯語左方
                changeViewLength(holder.getView(R.id.item_home_chat_left_length_rl), item);
                if (isRtl()) {
                    holder.getView(R.id.item_home_chat_left_length_rl).setBackgroundResource
                            (R.mipmap.voice_right_bg_normal);
                } else {
                    holder.getView(R.id.item_home_chat_left_length_rl).setBackgroundResource(R.mipmap.voice_left_bg_normal);
                }
                break;
            case VOICE:
                Glide.with(context)
                        .load(item.Avatar)
                        .crossFade()//淡入淡出效果
                        .dontAnimate()
                        .placeholder(((ImageView) holder.getView(R.id.item_home_chat_right_circleImageView)).getDrawable())
                        .error(R.mipmap.head_default_icon)
                        .into(((ImageView) holder.getView(R.id.item_home_chat_right_circleImageView)));

                setView(holder, item, R.id.item_home_chat_right_deleteImageView,
                        R.id.item_home_chat_right_tv,
                        R.id.item_home_chat_right_sos_tv,
                        R.id.item_home_chat_right_img,
                        R.id.item_home_chat_right_voice_img,
                        R.id.item_home_chat_long_right_tv,
                        R.id.item_home_chat_time_right_tv,
                        R.id.item_home_chat_unreadred_right_img);
                playImageView(holder, item, (ImageView) holder.getView(R.id.item_home_chat_right_voice_img), holder.getView(R.id.item_home_chat_right_length_rl),
                        holder.getItemViewType());
                changeViewLength(holder.getView(R.id.item_home_chat_right_length_rl), item);
                if (isRtl()) {
                    holder.getView(R.id.item_home_chat_right_length_rl).setBackgroundResource(R.mipmap.voice_left_bg_normal);
                } else {
                    holder.getView(R.id.item_home_chat_right_length_rl).setBackgroundResource(R.mipmap.voice_right_bg_normal);

                }
                break;
        }

    }


    /**
     * 根据数据改变长度
     *
     * @param view
     * @param item
     */
    private void changeViewLength(View view, HomeChatModel.ItemsBean item) {
        // Recycled views keep the width set for an earlier row, so the bubble is first reset to
        // wrap content; text rows return with that reset width.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);

        if (item.Type == TEXT) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width grows by mMaxWidth/20 per unit of Long, up to mMaxWidth. At 1080 px, Long = 5
        // gives 162 + 32.4 * 5 = 324 px, and Long = 20 gives 648 px.
        layoutParams.width = (int) Math.min(mMaxWidth, mMinWidth + mMaxWidth / 20f * item.Long);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The context must be an Activity; for activities other than the two chat screens the data is
     * left unchanged. A finishing activity is skipped so no update reaches a closing screen.
     */
    public void upData(List<HomeChatModel.ItemsBean> list) {
        boolean isLoad;
        Activity activity = ((Activity) context);

        if (activity instanceof HomeChatActivity) {
            if (((HomeChatActivity) context).isFinishing())
                return;
            // The rows are copied into the adapter's own list, which is then handed to setNewData.
            this.list.clear();
            this.list.addAll(list);
            setNewData(this.list);
            isLoad = ((HomeChatActivity) context).isLoad();
            // Scrolls to the newest row unless the activity reports it is loading, so older
            // history can be loaded without jumping to the bottom.
            if (this.list.size() != 0 && !isLoad) {
                recyclerView.smoothScrollToPosition(this.list.size() - 1);
                //智能控制下拉到底部
            }
        } else if (activity instanceof HomeChatExpressionActivity) {
            if (((HomeChatExpressionActivity) context).isFinishing())
                return;
            this.list.clear();
            this.list.addAll(list);
            setNewData(this.list);
            isLoad = ((HomeChatExpressionActivity) context).isLoad();
            if (this.list.size() != 0 && !isLoad) {
                recyclerView.smoothScrollToPosition(this.list.size() - 1);
                //智能控制下拉到底部
            }
        }

    }

    /**
     * 设置View公用部分的样式
     *
     * @param helper
     * @param item
     * @param deleteView    删除框
     * @param textView      内容
     * @param textView_sos  SOS内容
     * @param imgView
     * @param voiceView
     * @param longView
     * @param timeView
     * @param unreadImgView
     */
    private void setView(BaseViewHolder helper, final HomeChatModel.ItemsBean item, final int deleteView, final int textView, final int textView_sos,
                         final int imgView, final int voiceView, final int longView, final int timeView, final int unreadImgView) {

        // Every view is hidden first because holders are reused; each branch below shows only what
        // its item type needs.
        helper.setVisible(deleteView, false);
        helper.setVisible(textView, false);
        helper.setVisible(textView_sos, false);
        helper.setVisible(imgView, false);
        helper.setVisible(voiceView, false);
        helper.setVisible(longView, false);
        helper.setVisible(timeView, false);
        helper.setVisible(unreadImgView, false);
        // The SOS mark is set inside try so that if the call throws for this layout the row still
        // binds.
        try {
            helper.setVisible(R.id.SOS_Mark_RelativeLayout, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text content is filled only inside HomeChatExpressionActivity, whose emotion type
        // renders emoji spans; elsewhere a text row shows no body.
        if (item.Type == TEXT) {

            helper.setVisible(imgView, false);
            helper.setVisible(voiceView, false);
            helper.setVisible(longView, false);
            if (((Activity) context) instanceof HomeChatExpressionActivity) {
                // Event 1 routes the text to the SOS view and shows the SOS mark; any other value
                // uses the normal text view.
                if (item.Event == 1) {
                    try {
                        helper.setVisible(R.id.SOS_Mark_RelativeLayout, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    helper.setVisible(textView_sos, true);
                    helper.setText(textView_sos, SpanStringUtils.getEmotionContent(((HomeChatExpressionActivity) context).getEmotionType(),
                            mContext, ((TextView) helper.getView(textView_sos)), item.Content));
                } else {
                    helper.setVisible(textView, true);
                    helper.setText(textView, SpanStringUtils.getEmotionContent(((HomeChatExpressionActivity) context).getEmotionType(),
                            mContext, ((TextView) helper.getView(textView)), item.Content));//设置聊天表情
                }
            }


        } else if (item.Type == VOICE) {
            helper.setVisible(imgView, false);
            helper.setVisible(voiceView, true);
            helper.setVisible(longView, true);
            // The length is shown followed by two apostrophes, so Long = 7 reads 7''.
            helper.setText(longView, String.valueOf(item.Long) + "''");
            if (item.IsRead) {
                helper.setVisible(unreadImgView, false);
            } else {
                helper.setVisible(unreadImgView, true);
            }
        } else if (item.Type == IMG) {
            helper.setVisible(imgView, true);
            Glide.with(context).load(item.FileUrl).into((ImageView) helper.getView(imgView));
        }
        // The time label appears only when VoiceTimeChange is non-empty.
        if (item.VoiceTimeChange.isEmpty()) {
            helper.setVisible(timeView, false);
        } else {
            helper.setVisible(timeView, true);
            helper.setText(timeView, item.VoiceTimeChange);
        }
        if (isShowDelete) {
            helper.setVisible(deleteView, true);
        } else {
            helper.setVisible(deleteView, false);
        }
        if (item.isDelete) {
            helper.setImageResource(deleteView, R.mipmap.circle_selected);
        } else {
            helper.setImageResource(deleteView, R.mipmap.circle_noseleted);
        }
        // The whole row toggles selection and changes the circle icon directly, without notifying
        // the adapter, so the item flag is the state that survives rebinding.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                item.isDelete = !item.isDelete;
                if (item.isDelete) {
                    helper.setImageResource(deleteView, R.mipmap.circle_selected);
                } else {
                    helper.setImageResource(deleteView, R.mipmap.circle_noseleted);
                }
            }
        });
    }


    /**
     * @param helper
     * @param item
     * @param imgVoice   图像
     * @param view       点击控件
     * @param viewType   条目类型
     */
    private void playImageView(BaseViewHolder helper, final HomeChatModel.ItemsBean item, final ImageView imgVoice, final View view, final int viewType) {
        //阿拉伯語反角
        if (isRtl()) {
            // A row that is not the playing one gets the idle frame facing its bubble; the playing
            // row hands its icon to voicePlayingBgUtil, with model type 1 for the left layout and
            // 2 for the right.
            if (position != helper.getAdapterPosition()) {
                if (viewType == IMG) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_right);
                } else if (VOICE == viewType) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_left);
                }

            } else {
                voicePlayingBgUtil.setImageView(imgVoice);
                if (helper.getItemViewType() == IMG) {
                    voicePlayingBgUtil.setModelType(1);
                } else if (VOICE == helper.getItemViewType()) {
                    voicePlayingBgUtil.setModelType(2);
                }
                Log.i("voiceplay", "positoin=" + position + "播放了");
            }

            // When playback is stopped the idle frame is set even on the playing row, overriding
            // the handover above.
            if (isStop) {
                if (viewType == IMG) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_right);
                } else if (VOICE == viewType) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_left);
                }
            }
        } else {//英文正角播放
            // Left-to-right mirror of the branch above: left rows face left and right rows face
            // right.
            if (position != helper.getAdapterPosition()) {
                if (viewType == IMG) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_left);
                } else if (VOICE == viewType) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_right);
                }

            } else {
                voicePlayingBgUtil.setImageView(imgVoice);
                if (helper.getItemViewType() == IMG) {
                    voicePlayingBgUtil.setModelType(1);
                } else if (VOICE == helper.getItemViewType()) {
                    voicePlayingBgUtil.setModelType(2);
                }
                Log.i("voiceplay", "positoin=" + position + "播放了");
            }

            if (isStop) {
                if (viewType == IMG) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_left);
                } else if (VOICE == viewType) {
                    imgVoice.setImageResource(R.mipmap.voice_play0_right);
                }
            }
        }
        // Reports the row's current adapter position to the registered listener and returns false,
        // so the long press is not marked as handled.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }
                return false;
            }
        });
        // Setting a long-click listener again replaces the one set just above on the same view.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only voice items react; the tapped row becomes the playing position, its icon is
                // handed to the animator, and playback restarts from a stop so a new tap replaces
                // any animation in progress.
                if (item.Type == VOICE) {
                    position = helper.getAdapterPosition();
                    /**
                     * 语音播放开始
                     */
                    voicePlayingBgUtil.setImageView(imgVoice);

                    if (helper.getItemViewType() == IMG) {
                        voicePlayingBgUtil.setModelType(1);
                    } else if (VOICE == helper.getItemViewType()) {
                        voicePlayingBgUtil.setModelType(2);
                    }
                    voicePlayingBgUtil.stopPlay();
                    voicePlayingBgUtil.voicePlay();

                    startVoiceService();

                }
            }
        });

    }

    /**
     * 开启service
     */
    private void startVoiceService() {
        // Marks the message read only when a row is playing and its IsRead flag is still false.
        if (position != -1) {
            if (!list.get(position).IsRead) {
                updateFileForRead();
            }
        }
        // On the first tap the task field is null, so cancel throws and the empty catch ignores
        // it; later taps cancel a lookup still running.
        try {
            asyncTaskGetAudionByName.cancel(true);
        } catch (Exception e) {
        }
        asyncTaskGetAudionByName = new AsyncTaskGetAudionByName();
        // The argument 4 makes the lookup try the sender's IdentityID file name before the FileId.
        asyncTaskGetAudionByName.executeOnExecutor(Executors.newCachedThreadPool(), 4);
    }


    /**
     * 标记语音已读
     */
    private void updateFileForRead() {
        // The token is sent both in the request body and as a separate call argument.
        updateFileForReadModel.Token = globalVariablesp.getString("Access_Token", "");
        // The item is taken now: by the reply, position may be -1 or another row.
        final HomeChatModel.ItemsBean item = list.get(position);
        updateFileForReadModel.FileId = item.FileId;
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(updateFileForReadModel));
        Api.getGankService().updateFileForRead(globalVariablesp.getString("Access_Token", ""), body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // A State of 0 marks the captured item read and redraws, which hides its
                        // unread dot; any other state leaves it unread.
                        if (model.State == 0) {
                            item.IsRead = true;
                            notifyDataSetChanged();

                        }

                    }


                });
    }


    /**
     * 停止 语音播放动画
     */
    public void stopAnimation() {
        // Stops the playback service and animation, then clears position and sets isStop so the
        // redraw puts every row back to its idle icon; any exception is ignored.
        try {
            Intent serviceIntent = new Intent(context, NoticeVoiceService.class);
            try {
                context.stopService(serviceIntent);
            } catch (Exception e) {

            }

            voicePlayingBgUtil.stopPlay();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            isStop = true;
            position = -1;
            notifyDataSetChanged();
        } catch (Exception e) {
        }

    }


    /**
     * 开始语音播放动画
     */
    public void startAnimation() {
        // Clears isStop and redraws so the playing row's icon is handed to the animator, while the
        // task restarts animationDrawable on the main thread.
        try {
            new AsyncTaskVoiceAnimationPlay().execute();
            isStop = false;
            notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Decides whether the tapped message can be played from a local file (VoiceType 4) or must be
     * streamed (VoiceType 3), and writes the chosen name and type into adapter fields that the
     * service task reads.
     */
    class AsyncTaskGetAudionByName extends AsyncTask<Integer, Integer, Boolean> {
        // Taken on the main thread at the tap: position and list may change while this task runs.
        private final int itemPosition = position;
        private final List<HomeChatModel.ItemsBean> rows = new ArrayList<>(list);

        @Override
        protected Boolean doInBackground(Integer... integers) {
            //一、判断开始位置的类型
            if (integers[0] == 4) {
                // For example, if IdentityID is abc and abc.amr exists, the file name becomes abc
                // with type 4; otherwise the FileId file is tried, and failing both the FileId is
                // kept with type 3 for download.
                IdentityID = rows.get(itemPosition).IdentityID;
                if (GetAudionByName(IdentityID)) {//如果为自己的，就不更新音频文件，直接播放
                    fileAudioName = IdentityID;
                    VoiceType = 4;
                } else if (GetAudionByName(rows.get(itemPosition).FileId + "")) {
                    fileAudioName = rows.get(itemPosition).FileId + "";
                    VoiceType = 4;
                } else {//不是自己的就进行网络下载
                    fileAudioName = rows.get(itemPosition).FileId + "";
                    VoiceType = 3;
                }


            } else {
                // Any argument other than 4 checks only the FileId file name.
                fileAudioName = rows.get(itemPosition).FileId + "";
                if (GetAudionByName(fileAudioName)) {//找到了用本地
                    VoiceType = 4;
                } else {
                    VoiceType = 3;
                }
            }


            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            //运行NoticeService
            new AsyncNoticeVoiceService(rows).executeOnExecutor(Executors.newCachedThreadPool(), itemPosition, VoiceType);

        }
    }

    class AsyncTaskVoiceAnimationPlay extends AsyncTask<Integer, Integer, String> {


        @Override
        protected String doInBackground(Integer... integers) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Any exception, including a null drawable, is swallowed so a missing animation
                // does not stop the screen.
                animationDrawable.stop();
                animationDrawable.start();

            } catch (Exception e) {

            }

        }
    }

    /**
     * Runs with the tapped position and the VoiceType chosen by the lookup; it restarts
     * NoticeVoiceService for that message and flags it as the one playing.
     */
    class AsyncNoticeVoiceService extends AsyncTask<Integer, Integer, String> {
        private final List<HomeChatModel.ItemsBean> rows;

        AsyncNoticeVoiceService(List<HomeChatModel.ItemsBean> rows) {
            this.rows = rows;
        }

        @Override
        protected String doInBackground(Integer... integers) {

            Intent serviceIntent = new Intent(context, NoticeVoiceService.class);
            //关闭之前的正在播发的音频
            try {
                // Stopping first ensures only one clip plays; a new service start follows with the
                // new extras.
                context.stopService(serviceIntent);
            } catch (Exception e) {

            }
            serviceIntent.putExtra("IdentityID", fileAudioName);//本地音频也有FileName
            Log.i("voiceplay", "voiceType=" + VoiceType);
            // Type 4 passes a local path built from the stored user Id (-1 if absent) and the file
            // name; type 3 passes the item's remote FileUrl.
            if (integers[1] == 4) {//播放本地音频
                serviceIntent.putExtra("VoiceType", "LocalFile");

                serviceIntent.putExtra("URL", ToolsClass.getVoiceFilePath("" + globalVariablesp.getInt("Id", -1), fileAudioName));

            } else if (integers[1] == 3) {//播放网络音频
                serviceIntent.putExtra("VoiceType", "URL");
                serviceIntent.putExtra("URL", rows.get(integers[0]).FileUrl);
            }

            context.startService(serviceIntent);
            //刷新列表
            for (int i = 0; i < rows.size(); i++) {
                if (i == integers[0]) {
                    rows.get(i).isPlay = true;
                } else {
                    rows.get(i).isPlay = false;
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            // Redraw runs on the main thread once the service has started and the flags are set.
            notifyDataSetChanged();
        }
    }

    //按文件名查找本地语音文件
    private Boolean GetAudionByName(String audioName) {

        //从App专属目录中加载
        File audioDir = new File("/storage/emulated/0/Android/data/com.vellenor.cmeeonline/files/Pictures/");

        Log.i("voiceplay", "查找文件名fileAudioName=" + audioName +
                "  查找的目录=" + "/storage/emulated/0/Android/data/com.vellenor.cmeeonline/files/Pictures/");

        //If the target directory does not exist, create it
        try {
            if (!audioDir.exists()) {
                // mkdir creates only the last directory level; any failure is ignored and the
                // search below then finds nothing.
                audioDir.mkdir();
            }
        } catch (Exception ex) {
        }

        try {
            for (final File f : audioDir.listFiles()) {
                String FileName = f.getName();
                if (FileName.equals(audioName + ".amr")) {
                    Log.i("voiceplay", "找到FileName=" + f.getName());
                    return true;
                } else {
                    Log.i("voiceplay", "FileName=" + f.getName());
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Only one listener is kept; a new call replaces the previous one and null disables long-press
     * reporting.
     */
    public void setViewLongClickListener(ViewLongClickListener viewLongClickListener) {
        this.viewLongClickListener = viewLongClickListener;
    }

    private ViewLongClickListener viewLongClickListener;

    public interface ViewLongClickListener {
        void viewLongClickListener(int position);
    }


}
