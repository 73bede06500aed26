package com.helpshift.views;

public class CircleImageView {
}
