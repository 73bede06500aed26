package com.helpshift.support.conversations.smartintent;

public class SmartIntentBottomSheetBehavior {
}
