// Stand-in for the maker's animated-ad module (api.gif.API_GIF), which is not available.
package api.gif;

public class API_GIF {
    public static API_GIF instance;

    public static synchronized API_GIF getInstance() {
        if (instance == null) {
            instance = new API_GIF();
        }
        return instance;
    }
}
