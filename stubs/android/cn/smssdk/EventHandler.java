/*
 * Stand-in for the MobTech SMS verification service (cn.smssdk), which is not rebuilt:
 * the event listener. afterEvent is called on a background thread, as the service does.
 */
package cn.smssdk;

public class EventHandler {

    /**
     * result is SMSSDK.RESULT_COMPLETE on success; otherwise data is a Throwable whose message is
     * JSON {"status": code, "detail": text}.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
