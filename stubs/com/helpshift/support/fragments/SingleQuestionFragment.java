package com.helpshift.support.fragments;

public class SingleQuestionFragment {
}
