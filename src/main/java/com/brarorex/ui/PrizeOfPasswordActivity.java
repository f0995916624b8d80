/*
 * Turns a spoken code into a prize check: holding the button records speech through the iFlytek
 * recognizer, and releasing it stops recording. The recognized text collects in tv_password, and
 * after two seconds that text is sent to the server. Recognizer fragments are keyed by their sn
 * field in a LinkedHashMap and joined in arrival order. The busy flag is set for the two-second
 * wait so touches on the button are swallowed. The server reply selects either a no-prize dialog
 * with a message or a prize dialog showing the prize name.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.brarorex.ifly.JsonParser;
import com.brarorex.net.RequestVo;
import com.brarorex.parse.PasswordPrizeParse;
import com.brarorex.util.BtnOnclickListener;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.DialogOneBtn;
import com.brarorex.view.DialogPasswordPrize;
import com.brarorex.view.VoiceLineView;
import com.brarorex.vo.PasswordPrize;
import com.brarorex.wm.overall.util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizeOfPasswordActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back,rightBtn;
    private TextView title;
    private ImageView img_msg_tips;
    private ImageView img_bg;
    private Button btn_voice;
    private TextView tv_password;
    private String password="";
    private VoiceLineView voiceLineView;

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * "cloud" is written into ENGINE_TYPE by setParam.
     */
    private String mEngineType = "cloud";	// 引擎类型
    // 是否翻译
    private boolean mTranslateEnable = false;

    /**
     * True only during the two-second wait after release; the delayed runnable clears it first
     * thing.
     */
    private boolean busy = false; //是否处理中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_prize);
        // Views are bound before the recognizer exists because the listeners below write to
        // voiceLineView and tv_password.
        init();
        // 应用程序入口处调用,避免手机内存过小，杀死后台进程后通过历史intent进入Activity造成SpeechUtility对象为null
        // 如在Application中调用初始化，需要在Mainifest中注册该Applicaiton
        // 设置你申请的应用appid
        // 注意： appid必须和下载的SDK保持一致，否则会出现10407错误
        SpeechUtility.createUtility(this.getApplicationContext(), "appid=YOUR_IFLYTEK_APPID");

        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // setParam needs mIat, so it must follow createRecognizer; initBtn comes last so the
        // button cannot start listening on a null recognizer.
        setParam();
        initBtn();
    }

    private void init(){
        back =(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(this);
        rightBtn = (RelativeLayout)findViewById(R.id.rightBtn);
        img_msg_tips = (ImageView)findViewById(R.id.img_msg_tips);
        rightBtn.setOnClickListener(new BtnOnclickListener(this.getApplicationContext(), img_msg_tips));
        title = (TextView)findViewById(R.id.title);
        title.setText("口令换礼");
        btn_voice = (Button)findViewById(R.id.btn_voice);
        tv_password = (TextView)findViewById(R.id.tv_password);
        voiceLineView = (VoiceLineView)findViewById(R.id.voice_line_view);
        voiceLineView.setVisibility(View.INVISIBLE);
        voiceLineView.setVolume(0);

        String url = getIntent().getStringExtra("url");
        img_bg = (ImageView)findViewById(R.id.img_bg);
        // The background image comes from the url extra and is loaded asynchronously by
        // FinalBitmap.
        FinalBitmap.create(this).display(img_bg, url);
    }
    //注册触摸事件
    private void initBtn(){
        btn_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while busy consumes every touch, so neither a new recording nor a
                // second send can start.
                if (busy) return true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_voice.setBackgroundResource(R.drawable.btn_voice2);
                        startVoice();
                        return true;
                    case MotionEvent.ACTION_UP:
                        btn_voice.setBackgroundResource(R.drawable.btn_voice1);
                        setPasswordString();
                        return true;
                }
                // Only down and up are handled; move and cancel fall through to false.
                return false;
            }
        });
    }
    private void startVoice(){
        tv_password.setText("");
        // Clearing both the map and the label means each press starts a fresh phrase instead of
        // appending to the previous one.
        mIatResults.clear();
        tv_password.setVisibility(View.INVISIBLE);
        voiceLineView.setVisibility(View.VISIBLE);
        // The return code of startListening is stored in ret.
        ret = mIat.startListening(mRecognizerListener);
    }

    private void setPasswordString() {

        // Stopping only ends audio capture, and results may still arrive through onResult, which
        // is why the text is read later.
        mIat.stopListening();
        tv_password.setVisibility(View.VISIBLE);
        voiceLineView.setVisibility(View.INVISIBLE);
        busy = true;
        // A Handler created on the main thread runs this runnable on the UI thread after 2000 ms,
        // giving late recognition results time to fill tv_password.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
                String tmp = tv_password.getText().toString().trim();
                // Empty text after trimming shows a prompt in the label and sends nothing.
                if("".equals(tmp)){
                    busy = false;
                    tv_password.setText("请按住下方按钮说出您获得的口令");
                }else {
                    //调用接口验证口令
                    getPrize(tmp);
                }
            }
        }, 2000);
    }

    private void getPrize(String s) {
        RequestVo requestVo = new RequestVo();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("password", s);
        requestVo.requestUrl = "http://www.mall.example/api/red/varify";
        requestVo.reqMap = map;
        requestVo.parserJson = new PasswordPrizeParse();

        // The spoken text is sent as the password parameter and parsed into PasswordPrize.
        getDataFromServerNew(1,true, requestVo, new DataCallback<PasswordPrize>() {

            @Override
            public void processData(PasswordPrize result, boolean isSuccess) {
                busy = false;
                if (null != result) {
                    // A flag of 0 shows the server's own message; a non-zero flag with type 1
                    // shows a fixed no-prize text; any other type opens the prize dialog.
                    if(result.getFlag()==0){
                        //无奖品
                        showNullPrize(result.getMsg()) ;
                    }else{
                        if(result.getType()==1){
                            showNullPrize("很遗憾，你未获得奖品，再找找口令吧！");//无奖品
                        }else{
                            showPrize(result);
                        }
                    }
                    return;
                } else {
                    // A null result, such as a failed request or parse, only toasts a retry hint.
                    ToastUtils.show(getApplicationContext(), "请稍后再试");
                }}});
    }
    //无奖品
    private void showNullPrize(String info) {
        // The dialog is final so the click listener can dismiss it.
        final DialogOneBtn dialog = new DialogOneBtn(this);
        dialog.setBtnText("确定");
        dialog.setNoticeText(info);
        dialog.setListener(new DialogOneBtn.BtnListener() {
            @Override
            public void click() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void showPrize(PasswordPrize result) {
        DialogPasswordPrize dialog = new DialogPasswordPrize(this);
        // The dialog text is the fixed congratulation prefix followed by the prize name.
        dialog.setPrize("恭喜您获得"+result.getName());
        dialog.show();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Field initializers run when the activity is constructed, so this listener already exists
        // when onCreate passes it to createRecognizer.
        @Override
        public void onInit(int code) {
            Log.d("PrizeOfPasswordActivity", "SpeechRecognizer init() code = " + code);
            // A failed init is only reported in a toast, and the activity continues with the
            // recognizer it received.
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.show(getApplicationContext(),"初始化失败，错误码："+code);
            }
        }
    };

    /**
     * 识别监听器。
     */
    private RecognizerListener mRecognizerListener=new RecognizerListener(){

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            voiceLineView.setVolume(0);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // With translation off, every result goes through printResult.
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // SDK volume is scaled by 8 for the view, e.g. volume 10 draws at 80.
            voiceLineView.setVolume(volume*8);

        }

        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。
            // 如果使用本地功能（语记）需要提示用户开启语记的录音权限。
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                ToastUtil.show(getApplicationContext(),( error.getPlainDescription(true)+"\n请确认是否已开通翻译功能"));
            } else {
                // Every error other than the translation case shows the SDK's error description as
                // a toast.
                ToastUtils.show(getApplicationContext(),error.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 函数调用返回值
     */
    int ret = 0;
    /**
     * 参数设置
     */
    public void setParam(){

        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音识别的口音
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

        // These two parameters are set only when mTranslateEnable is true, which it never is in
        // this class.
        if(mTranslateEnable){
            mIat.setParameter( SpeechConstant.ORI_LANG, "cn" );
            mIat.setParameter( SpeechConstant.TRANS_LANG, "en" );
        }

        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置听写结果是否添加标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        // 注：AUDIO_FORMAT参数语记需要更新版本才能生效
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Every recording is written to the same fixed iat.wav path under the external storage
        // root.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }


    private void printTransResult (RecognizerResult results) {
        String trans  = JsonParser.parseTransResult(results.getResultString(),"dst");
        tv_password.setText(trans);
        password=trans;
    }

    private void printResult(RecognizerResult results) {
        // The display text is parsed from the same JSON whose sn is read below.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // If the JSON cannot be parsed, sn stays null and the fragment is stored under a null
            // key, which LinkedHashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Putting an sn that already exists replaces its text but keeps its original position in
        // iteration order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Fragments are joined in insertion order: sn "1" → 你好 and sn "2" → 世界 give 你好世界.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The joined text goes to both the field and the label; getPrize reads the label, not this
        // field.
        password=resultBuffer.toString();
        tv_password.setText(resultBuffer.toString());
    }

    /**
     * The View parameter gives the signature an android:onClick layout attribute requires; this
     * one opens the first fixed page in NormalWebActivity.
     */
    public void toRule(View v){
        Intent i = new Intent(getApplicationContext(),NormalWebActivity.class);
        i.putExtra("url","http://kl1.mall.example");
        startActivity(i);
    }

    /**
     * Same pattern as toRule, but with the second fixed URL.
     */
    public void toList(View v){
        Intent i = new Intent(getApplicationContext(),NormalWebActivity.class);
        i.putExtra("url","http://kl2.mall.example");
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
