package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Faq extends BaseModel {
    private String question;
    private String answer;
}
