/*
 * Orders pairs of time and conversation by time, largest first, for the sort in
 * MessageListFragment.
 */
package com.welleno.cosplayapp.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {
    final MessageListFragment fragment;

    ConversationComparator(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object o1, Object o2) {
        return compareByTime((Pair<Long, EMConversation>) o1, (Pair<Long, EMConversation>) o2);
    }

    public int compareByTime(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {


        // Returns 1 when the second time is larger, and equal times compare as 0. For example,
        // with times 200 and 100 the pair holding 200 sorts first.
        if (con1.first.longValue() == con2.first.longValue()) {
            return 0;
        } else if (con2.first > con1.first) {
            return 1;
        } else {
            return -1;
        }
    }
}
