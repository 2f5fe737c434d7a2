/*
 * Stand-in for the maker's server configuration client, whose server can't be reached from here.
 * It holds the promoted apps that the server's answer would list: empty until a caller fills the
 * list, as the test or the start example does. Images are fetched from this machine.
 */
package serverconfig.great.app.serverconfig;

import java.util.ArrayList;
import java.util.List;

import serverconfig.great.app.serverconfig.model.CustomAdModel;

public class ServerConfig {

    private static final ServerConfig instance = new ServerConfig();
    private static final List<CustomAdModel> customAds = new ArrayList<>();

    public static ServerConfig getInstance() {
        return instance;
    }

    public static List<CustomAdModel> getCustomAds() {
        return customAds;
    }

    public String getBaseUrl() {
        return "http://localhost/";
    }
}
