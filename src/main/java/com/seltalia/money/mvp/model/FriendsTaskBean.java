/*
 * Bundles two sections: a challenge section with a completion count and a list of task entries,
 * and a friends section with a friend total and a list of friend entries. The nested classes are
 * non-static inner classes, so a ListBeanX can only be created through a FriendsBean, which itself
 * needs a FriendsTaskBean, as in task.new FriendsBean() and then friends.new ListBeanX(). All
 * accessors store and return values unchanged.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

public class FriendsTaskBean implements Serializable {


    /**
     * 挑战任务
     */
    private ChallengeBean challenge;
    /**
     * Null until setFriends is called, so getFriends().getList() throws NullPointerException on a
     * bean whose friends section was never set.
     */
    private FriendsBean friends;

    public ChallengeBean getChallenge() {
        return challenge;
    }

    public FriendsBean getFriends() {
        return friends;
    }

    public void setChallenge(ChallengeBean challenge) {
        this.challenge = challenge;
    }

    public void setFriends(FriendsBean friends) {
        this.friends = friends;
    }

    public class FriendsBean implements Serializable {

        /**
         * Kept apart from list, and nothing makes it equal list.size().
         */
        private int friendSum;
        private List<ListBeanX> list;

        public int getFriendSum() {
            return friendSum;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public void setFriendSum(int friendSum) {
            this.friendSum = friendSum;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public class ListBeanX implements Serializable {

            /**
             * Exposed as getSumCoin and setSumCoin, so the property name differs from the field
             * name: reflection over fields sees coin, while bean-style accessor lookup sees
             * sumCoin.
             */
            private int coin;
            private String head;
            private String idcode;
            private String mobile;
            private String nickName;

            public String getHead() {
                return head;
            }

            public String getIdcode() {
                return idcode;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickName() {
                return nickName;
            }

            public int getSumCoin() {
                return coin;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setIdcode(String idcode) {
                this.idcode = idcode;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setSumCoin(int sumCoin) {
                this.coin = sumCoin;
            }
        }
    }

    public class ChallengeBean implements Serializable {

        /**
         * A plain count with no link to list, and nothing checks it against the number of entries.
         */
        private int complete;
        private List<ListBean> list;

        public int getComplete() {
            return complete;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * A different type from the ListBean classes in other beans of this package. Its full name
         * is FriendsTaskBean.ChallengeBean.ListBean, so imports must name the right one.
         */
        public class ListBean implements Serializable {

            private String remarks;
            private String button;
            private int rewardCoin;
            /**
             * An int with no named constants here, and it reads 0 when unset.
             */
            private int status;
            private String title;
            /**
             * A free-form String, with no set of allowed values enforced.
             */
            private String carrierType;

            public String getButton() {
                return button;
            }

            public String getCarrierType() {
                return carrierType;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getRewardCoin() {
                return rewardCoin;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setButton(String button) {
                this.button = button;
            }

            public void setCarrierType(String carrierType) {
                this.carrierType = carrierType;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setRewardCoin(int rewardCoin) {
                this.rewardCoin = rewardCoin;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
