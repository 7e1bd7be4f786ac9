package com.sysavel.android.bean;

import java.util.List;

/**
 * A message the user sent, with the replies.
 */
public class Feedback {
    private String content;
    private List<Answer> answer;

    public String getContent() {
        return content;
    }

    public List<Answer> getAnswer() {
        return answer;
    }

    /**
     * A reply to the message.
     */
    public static class Answer {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
