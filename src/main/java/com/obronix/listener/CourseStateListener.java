/*
 * Callbacks for finish, an integer question state and a selected answer with its name.
 */
package com.obronix.listener;

public interface CourseStateListener {
    void onFinish();
    void onAskQuestion(int state);
    void onAnswerSelected(boolean isMe, String name);
}
