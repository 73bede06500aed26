package com.helpshift.views;

public class HSTextView {
}
