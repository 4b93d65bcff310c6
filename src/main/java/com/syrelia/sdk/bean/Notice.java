/*
 * force is text, so callers compare its string value rather than test a boolean.
 */
package com.syrelia.sdk.bean;

import java.io.Serializable;

/**
 * The update notice of the init config: its text, the update link and whether it is forced.
 */
public class Notice implements Serializable {
    public String content;
    public String href;
    public String force;
}
