/*
 * Stand-in for the support SDK's FAQ model (com.helpshift is outside code that no registry
 * serves): one question of a FAQ section, with its answer.
 */
package com.helpshift.support;

public class Faq {
    public final String id;
    public final String sectionId;
    public final String title;
    public final String body;

    public Faq(String id, String sectionId, String title, String body) {
        this.id = id;
        this.sectionId = sectionId;
        this.title = title;
        this.body = body;
    }
}
