package com.helpshift.support.views;

public class HSRoundedImageView {
}
