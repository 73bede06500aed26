package com.helpshift.support;

public class Faq {
}
