/*
 * Stand-in for the MobTech SMS verification service (cn.smssdk), which is not rebuilt; no text
 * message is sent. getVerificationCode makes a random 4-digit code, keeps it (in a static map, by
 * country code and number) and writes the text message the phone would get to the log (tag
 * "SMSSDK"). submitVerificationCode checks a code against the last one sent to that number.
 * The registered handlers hear each result on a background thread: RESULT_COMPLETE, or an error
 * result whose data is a Throwable with the message {"status": code, "detail": text}
 * (603 bad number, 466 empty code, 468 wrong code).
 */
package cn.smssdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final CopyOnWriteArrayList<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    /** The last code sent, by "country:phone". */
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SMSSDK");
            t.setDaemon(true);
            return t;
        }
    });

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) {
            HANDLERS.addIfAbsent(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(final String country, final String phone) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (phone == null || !phone.trim().matches("\\d{5,20}")
                        || ("86".equals(country) && !phone.trim().matches("1\\d{10}"))) {
                    notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "请填写正确的手机号码"));
                    return;
                }
                String number = phone.trim();
                String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
                SENT_CODES.put(country + ":" + number, code);
                Log.i("SMSSDK", "SMS to +" + country + " " + number + ": 您的验证码是" + code + "，请勿泄露给他人。");
                notifyHandlers(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
            }
        });
    }

    public static void submitVerificationCode(final String country, final String phone, final String code) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                if (code == null || code.trim().isEmpty()) {
                    notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(466, "校验的验证码为空"));
                    return;
                }
                String number = phone == null ? "" : phone.trim();
                String sent = SENT_CODES.get(country + ":" + number);
                if (sent == null || !sent.equals(code.trim())) {
                    notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "需要校验的验证码错误"));
                    return;
                }
                HashMap<String, Object> data = new HashMap<>();
                data.put("country", country);
                data.put("phone", number);
                notifyHandlers(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
            }
        });
    }

    private static Throwable error(int status, String detail) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("detail", detail);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Throwable(o.toString());
    }

    private static void notifyHandlers(int event, int result, Object data) {
        for (EventHandler h : HANDLERS) {
            h.afterEvent(event, result, data);
        }
    }
}
