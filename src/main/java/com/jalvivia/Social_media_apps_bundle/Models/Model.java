package com.jalvivia.Social_media_apps_bundle.Models;

/**
 * One site of a category grid. The name is the key of every favourite call, so two models with
 * the same name are equal: a model rebuilt from the database is found in FavActivity.list.
 */
public class Model {

    private final String name;
    private final String image;
    private final String link;
    private String favourite;
    private final String category;

    public Model(String name, String image, String link, String favourite, String category) {
        this.name = name;
        this.image = image;
        this.link = link;
        this.favourite = favourite;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Model && name.equals(((Model) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
