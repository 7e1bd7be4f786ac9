/*
 * Buffers messages sent to a fragment between its state save and its next resume, so they are not
 * delivered while the fragment cannot act on them, and carries the buffer across recreation. Every
 * message goes through sendMessage. While not delaying, it goes straight to the
 * OnTransactionHandler. After onFragmentSaveInstanceStateAfter sets the delay flag, it is appended
 * to a DelayMessages list, which is also put into the outState bundle. The constructor restores
 * that list from savedInstanceState, and onResumeFragment clears the flag and hands the buffered
 * messages to the handler in queue order, so the two lifecycle hooks must be called from the
 * fragment's matching callbacks.
 */
package com.sysavel.android.common.camera;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼容BaseFragment被杀死后重建时消息缓存问题，确保消息传达到Fragment
 */
public class FragmentTransactionCompat {

    /**
     * Bundle key under which the pending message list is saved and looked up again on restore.
     */
    private static final String SAVE_MESSAGES = "FragmentTransactionCompat_messages";


    private OnTransactionHandler onTransactionHandler;
    /**
     * False by default and never saved in the bundle, so a recreated instance delivers messages
     * directly until its next state save.
     */
    private boolean mDelay;
    private DelayMessages mDelayMessages;

    public FragmentTransactionCompat(OnTransactionHandler onTransactionHandler, @Nullable Bundle savedInstanceState) {
        this.onTransactionHandler = onTransactionHandler;
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_MESSAGES)) {
            // Restores the list saved by onFragmentSaveInstanceStateAfter; messages queued before
            // the old instance went away are delivered on the next onResumeFragment.
            mDelayMessages = savedInstanceState.getParcelable(SAVE_MESSAGES);
        } else {
            mDelayMessages = new DelayMessages();
        }
    }

    /**
     * 停止缓存，并把缓存的消息依次交给handler处理
     */
    protected void onResumeFragment() {
        mDelay = false;
        // Taken once before the loop; messages sent by the handler during delivery go straight
        // through because mDelay is already false, so the count stays valid.
        int count = mDelayMessages.getMessageCount();
        for (int i = 0; i < count; i++) {
            // 每次取出并移除队首消息
            DelayMessage delayMessage = mDelayMessages.get(0);
            // DelayMessage does not override equals, so this removes by identity the head element
            // just read, keeping FIFO order.
            mDelayMessages.remove(delayMessage);
            onTransactionHandler.handleFragmentDelayMessage(delayMessage);
        }
    }

    /**
     * 开始缓存消息，并把已缓存的消息保存到outState
     */
    protected void onFragmentSaveInstanceStateAfter(Bundle outState) {
        mDelay = true;
        // From here until the next onResumeFragment, sendMessage queues instead of delivering.
        outState.putParcelable(SAVE_MESSAGES, mDelayMessages);
    }

    /**
     * Delivers at once unless a state save has happened since the last resume; for example, tag 3
     * sent after onFragmentSaveInstanceStateAfter is queued and only handled on the next
     * onResumeFragment.
     */
    public void sendMessage(int tag, Bundle data) {
        if (!mDelay) {
            DelayMessage msg = new DelayMessage();
            msg.tag = tag;
            msg.data = data;
            onTransactionHandler.handleFragmentDelayMessage(msg);
        } else {
            mDelayMessages.addMessage(tag, data);
        }
    }

    /**
     * Parcelable list of pending messages in arrival order, written and read back as a typed list
     * of DelayMessage.
     */
    static class DelayMessages implements Parcelable {
        List<DelayMessage> messages = new ArrayList<>();

        public DelayMessages() {
        }

        protected DelayMessages(Parcel in) {
            messages = in.createTypedArrayList(DelayMessage.CREATOR);
        }

        public void addMessage(int tag, Bundle data) {
            DelayMessage msg = new DelayMessage();
            msg.tag = tag;
            msg.data = data;
            messages.add(msg);
        }

        protected void remove(DelayMessage delayMessage) {
            messages.remove(delayMessage);
        }

        public int getMessageCount() {
            return messages.size();
        }

        public DelayMessage get(int index) {
            return messages.get(index);
        }

        /**
         * Removes only the first queued message with this tag; later messages with the same tag
         * stay queued.
         */
        public void removeMessage(int tag) {
            for (int i = 0; i < messages.size(); i++) {
                DelayMessage delayMessage = messages.get(i);
                if (delayMessage.tag == tag) {
                    messages.remove(i);
                    break;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.messages);
        }

        public static final Creator<DelayMessages> CREATOR = new Creator<DelayMessages>() {
            @Override
            public DelayMessages createFromParcel(Parcel source) {
                return new DelayMessages(source);
            }

            @Override
            public DelayMessages[] newArray(int size) {
                return new DelayMessages[size];
            }
        };
    }

    public static class DelayMessage implements Parcelable {
        public int tag;
        /**
         * Null when the sender passed null; getData then substitutes an empty Bundle lazily and
         * keeps it.
         */
        private Bundle data;

        public DelayMessage() {
        }

        public Bundle getData() {
            if (data == null) {
                data = new Bundle();
            }
            return data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tag);
            dest.writeBundle(this.data);
        }

        protected DelayMessage(Parcel in) {
            this.tag = in.readInt();
            // Passes this class's loader so that Parcelable values stored in the bundle can be
            // rebuilt.
            this.data = in.readBundle(getClass().getClassLoader());
        }

        public static final Creator<DelayMessage> CREATOR = new Creator<DelayMessage>() {
            @Override
            public DelayMessage createFromParcel(Parcel source) {
                return new DelayMessage(source);
            }

            @Override
            public DelayMessage[] newArray(int size) {
                return new DelayMessage[size];
            }
        };
    }
}
