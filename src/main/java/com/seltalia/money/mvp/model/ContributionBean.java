/*
 * Wraps a list of contribution entries, each with a name, an image string and a list of coin
 * strings. Gson's @SerializedName maps the wire key "list" onto contributionLists.
 */
package com.seltalia.money.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContributionBean implements Serializable {
     /**
      * The field is public as well as having a getter and setter, so code can swap the list
      * directly without going through setContributionLists.
      */
     @SerializedName("list")
     public List<ContributionList> contributionLists;

    public List<ContributionList> getContributionLists() {
        return contributionLists;
    }

    public void setContributionLists(List<ContributionList> contributionLists) {
        this.contributionLists = contributionLists;
    }

    public class ContributionList implements Serializable{

         private String name;
         private String img;
         /**
          * Coin values are kept as strings, one per list element; callers have to parse them to do
          * any arithmetic.
          */
         private List<String> coin;

        public List<String> getCoin() {
             return coin;
         }

         public String getImg() {
             return img;
         }

         public String getName() {
             return name;
         }

         public void setCoin(List<String> coin) {
             this.coin = coin;
         }

         public void setImg(String img) {
             this.img = img;
         }

         public void setName(String name) {
             this.name = name;
         }
     }
}
