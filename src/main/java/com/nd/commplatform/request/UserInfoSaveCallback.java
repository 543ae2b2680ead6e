/*
 * Handles the reply to a profile save from SaveProfileClickListener and holds the NdUserInfo that
 * was sent. On success it sets bit 2 in ProgressRegistry.lastId, shows the saved message and
 * copies each non-null field of the sent info onto the session's current user info. It then leaves
 * through FrameFacade.showPreview. Failure shows an error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoSaveCallback extends SessionBase {
    final SaveProfileClickListener owner;
    final NdUserInfo info;

    UserInfoSaveCallback(SaveProfileClickListener owner, NdUserInfo info) {
        super();
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.owner.updateLoadingDepth(false);
        if (code == 0) {
            // The OR keeps bits already set: 1 becomes 3, and 2 stays 2.
            ProgressRegistry.lastId |= 2;
            ErrorDialog.show(owner.owner.getContext(), StringIds.userInfoSaved);
            NdUserInfo current = UserSession.getInstance().getUserInfo();
            // With no current user info, nothing is copied and showPreview is not called.
            if (current != null) {
                // A null field leaves the session's value as it was; sending only a new email, for
                // example, keeps the nickname and phone unchanged.
                if (info.getNickname() != null) {
                    current.setNickname(info.getNickname());
                }
                if (info.getEmail() != null) {
                    current.setEmail(info.getEmail());
                }
                if (info.getPhone() != null) {
                    current.setPhone(info.getPhone());
                }
                if (info.getAddress() != null) {
                    current.setAddress(info.getAddress());
                }
                if (info.getGender() != null) {
                    current.setGender(info.getGender());
                }
                if (info.getBirthday() != null) {
                    current.setBirthday(info.getBirthday());
                }
                if (info.getCity() != null) {
                    current.setCity(info.getCity());
                }
                if (info.getRemark() != null) {
                    current.setRemark(info.getRemark());
                }
                FrameFacade.showPreview((MessageData) null);
            }
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), code);
        }
    }
}
