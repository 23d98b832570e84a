package welvatix;

/** The configuration of a type chunk: its language and country. */
public class KeyPool {
    private final String language;
    private final String country;

    public KeyPool(String language, String country) {
        this.language = language;
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
