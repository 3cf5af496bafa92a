/*
 * Reads profiles.properties from the classpath once, at construction, and maps each key to a
 * ServerEntry built from its comma-separated value. The getters then only read that map.
 */
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

/**
 * Named database profiles, read from the settings file profiles.properties
 */
class ProfileStore {
    private final HashMap profiles = new HashMap();

    ProfileStore() {
        Properties settings = new Properties();
        try (InputStream in = ProfileStore.class.getResourceAsStream("/profiles.properties")) {
            // A missing resource or a failed read is printed and leaves the map empty.
            settings.load(in);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        for (String name : settings.stringPropertyNames()) {
            // The -1 limit keeps trailing empty fields; a value with fewer than six fields throws
            // ArrayIndexOutOfBoundsException out of the constructor.
            String[] field = settings.getProperty(name).split(",", -1);
            profiles.put(name, new ServerEntry(name, field[0], field[1], field[2], field[3], field[4], Boolean.parseBoolean(field[5])));
        }
    }

    Set getNames() {
        return profiles.keySet();
    }

    ServerEntry getProfile(String name) {
        return (ServerEntry) profiles.get(name);
    }
}
