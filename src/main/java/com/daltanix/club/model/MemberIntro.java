/*
 * Links an account, given by profile UID and phone number, to a merchant, given by profile UID and
 * name, recording the relationship's type, degree and role as strings.
 */
package com.daltanix.club.model;

import com.daltanix.club.model.base.BaseModel;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class MemberIntro extends BaseModel {
    
    @Getter
    private String accountProfileUid;//账户档案UID
    @Getter
    private String accountPhoneNumber;//手机号码
    @Getter
    private String relationshipType;//关系类型
    @Getter
    private String relationshipDegree;//关系亲密度
    @Getter
    private String merchantProfileUid;//商家档案UID
    @Getter
    private String merchantName;//商家名字
    @Getter
    private String role;//关系角色
}
