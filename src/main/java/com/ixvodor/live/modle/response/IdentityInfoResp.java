/*
 * Wraps one IdentityInitInfo. It holds bank account details, a telephone number, a list of bank
 * names, a long uid and an int status. IdentityInitInfo is a non-static inner class, so creating
 * one needs an IdentityInfoResp instance. The outer Parcel constructor only forwards to
 * NetJsonBean, leaving identityInitInfo null until set.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

import java.util.List;

public class IdentityInfoResp extends NetJsonBean{
    private IdentityInitInfo identityInitInfo;

    protected IdentityInfoResp(Parcel in) {
        super(in);
    }

    public void setIdentityInitInfo(IdentityInitInfo identityInitInfo) {
        this.identityInitInfo = identityInitInfo;
    }

    public IdentityInitInfo getIdentityInitInfo() {
        return identityInitInfo;
    }


    public class IdentityInitInfo {
        private String bankAccount;
        private String bankAccountName;
        private String telephone;
        /**
         * A list of strings rather than a single name. It is null until set and returned by
         * reference, so changes the caller makes affect this object.
         */
        private List<String> bankName;
        /**
         * uid is a long here, while other types in this package hold it as an int or a String.
         */
        private long uid;
        /**
         * Defaults to 0 when not set; this class defines no values for it.
         */
        private int status;

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public List<String> getBankName() {
            return bankName;
        }

        public void setBankName(List<String> bankName) {
            this.bankName = bankName;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
