package com.helpshift.support.conversations;

public class NewConversationFragment {
}
