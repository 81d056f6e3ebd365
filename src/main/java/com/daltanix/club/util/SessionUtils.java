/*
 * Keeps the signed-in session in SharePreferencesUtil: a serialized MemberProfileDTO under
 * "membership_profile" and a token string under "token". Profile readers return null when nothing
 * readable is stored, but several helpers dereference the profile directly and so expect one to
 * have been saved first. compareAccount fetches the server copy of the account. It either
 * broadcasts a close-app intent when the relationship degree differs or stores the fresh profile.
 * visitorCheck runs an action only when a token is stored and otherwise sends the user to
 * LoginActivity.
 */
package com.daltanix.club.util;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.LoginActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.AccountPrivilege;
import com.daltanix.club.model.AccountProfile;
import com.daltanix.club.net.controller.AuthController;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class SessionUtils {


    /**
     * Returns null whenever getObject cannot read or deserialize the stored value.
     */
    public static MemberProfileDTO getMembershipProfileDTO() {
        SharePreferencesUtil preferencesUtil = SharePreferencesUtil.getInstance();
        return (MemberProfileDTO) preferencesUtil.getObject("membership_profile");

    }

    public static void saveMembershipProfile(MemberProfileDTO memberProfileDTO) {
        SharePreferencesUtil preferencesUtil = SharePreferencesUtil.getInstance();
        preferencesUtil.saveParam("membership_profile", memberProfileDTO);

    }

    public static AccountPrivilege getMemberPrivilege() {
        MemberProfileDTO memberProfileDTO = getMembershipProfileDTO();
        return memberProfileDTO == null ? null : memberProfileDTO.getAccountPrivilege();
    }

    public static AccountProfile getAccountProfile() {
        MemberProfileDTO memberProfileDTO = getMembershipProfileDTO();
        return memberProfileDTO == null ? null : memberProfileDTO.getAccountProfile();
    }

    /**
     * Read, modify, write: the whole profile is serialized again with the new account profile
     * inside.
     */
    public static void saveAccountProfile(AccountProfile accountProfile) {
        MemberProfileDTO memberProfileDTO = getMembershipProfileDTO();
        memberProfileDTO.setAccountProfile(accountProfile);
        saveMembershipProfile(memberProfileDTO);
    }

    public static boolean isNormalAccount() {
        return getMemberPrivilege().getByType().isNormal();
    }

    /**
     * Persists the whole DTO passed in, replacing the stored profile.
     */
    public static void updatePrivilege(MemberProfileDTO memberProfileDTO) {
        memberProfileDTO.setAccountPrivilege(memberProfileDTO.getAccountPrivilege());
        saveMembershipProfile(memberProfileDTO);
    }


    /**
     * Runs asynchronously. The consumer compares the server's relationship degree with the locally
     * stored one using equals.
     */
    public static void compareAccount() {
        AuthController.requestAccountInfo(new Consumer<MemberProfileDTO>() {
            @Override
            public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
                if (!memberProfileDTO.getAccountPrivilege().getRelationshipDegree().equals(getMemberPrivilege().getRelationshipDegree())) {
                    // Sent through LocalBroadcastManager, so only receivers registered inside this
                    // process see it.
                    Intent intent = new Intent("com.daltanix.club.CLOSE_APP");
                    LocalBroadcastManager.getInstance(RedFishApplication.getContext()).sendBroadcast(intent);
                } else {
                    updatePrivilege(memberProfileDTO);
                }
            }
        });
    }

    /**
     * True only when the stored flag equals "N"; any other value, including null, gives false.
     */
    public static boolean isNotGotGift() {
        return "N".equals(SessionUtils.getMemberPrivilege().getGiftCollected());
    }

    public static void saveToken(String token) {
        SharePreferencesUtil preferencesUtil = SharePreferencesUtil.getInstance();
        preferencesUtil.saveParam("token", token);
    }

    public static void removeToken() {
        SharePreferencesUtil preferencesUtil = SharePreferencesUtil.getInstance();
        preferencesUtil.remove("token");
    }

    public static String getToken() {
        SharePreferencesUtil preferencesUtil = SharePreferencesUtil.getInstance();
        return preferencesUtil.getString("token");
    }

    /**
     * An empty or missing token counts as a visitor. The callback runs only when a token is
     * stored.
     */
    public static void visitorCheck(Activity activity, LoggedIn loggedIn) {
        if (StringUtils.isNotEmpty(getToken())) {
            loggedIn.loggedInEvent();
        } else {
            new ActivityJumper(activity).to(LoginActivity.class).jump();
        }
    }

    public interface LoggedIn {
        void loggedInEvent();
    }
}
