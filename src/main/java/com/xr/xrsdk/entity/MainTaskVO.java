/*
 * Holds five string fields for a main task (cnzzCode, description, homePage, name and title), with
 * plain getters and setters.
 */
package com.xr.xrsdk.entity;

public class MainTaskVO {
    private String cnzzCode;
    private String description;
    private String homePage;
    private String name;
    private String title;

    public String getCnzzCode() {
        return cnzzCode;
    }

    public String getDescription() {
        return description;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Any value, null included, is stored exactly as given.
     */
    public void setCnzzCode(String cnzzCode) {
        this.cnzzCode = cnzzCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
