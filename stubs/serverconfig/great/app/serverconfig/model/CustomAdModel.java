/*
 * Stand-in for the maker's server configuration client: one promoted app of the server's answer.
 */
package serverconfig.great.app.serverconfig.model;

public class CustomAdModel {

    public final String packageName;
    public final String clickUrl;
    private final String title;
    private final String description;
    private final String imageUrl;

    public CustomAdModel(String packageName, String clickUrl, String title, String description, String imageUrl) {
        this.packageName = packageName;
        this.clickUrl = clickUrl;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The image's path on the server, relative to ServerConfig's base URL.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
