/*
 * Holds one promotion: image and link URLs, intro, title, type, status, an int sort number, and
 * its begin and end times kept as strings.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Promotion extends BaseModel {

    @Getter
    private String imageUrl;
    @Getter
    private String intro;
    @Getter
    private int sortNumber;
    @Getter
    private String linkUrl;
    @Getter
    private String activeTimeEnd;
    @Getter
    private String activeTimeBegin;
    @Getter
    private String title;
    @Getter
    private String type;
    @Getter
    private String status;
        
}
