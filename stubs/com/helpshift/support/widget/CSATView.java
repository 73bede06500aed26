package com.helpshift.support.widget;

public class CSATView {
}
