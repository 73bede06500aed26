package com.helpshift.views;

public class HSButton {
}
