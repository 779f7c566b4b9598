// Stand-in for cn.smssdk.EventHandler (Mob SMSSDK, served only from Mob's own repository): what
// SMSSDK reports an event's result to.
package cn.smssdk;

public class EventHandler {
    /** data: the result (see SMSSDK), or a Throwable when result is RESULT_ERROR. */
    public void afterEvent(int event, int result, Object data) {
    }
}
