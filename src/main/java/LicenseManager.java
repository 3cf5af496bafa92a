import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LicenseManager {
    /**
     * isValidRecord sets these from any record with five fields, even one it then rejects for its
     * time. Otherwise they keep earlier values.
     */
    private String owner = null;
    private String key = null;
    private String serial = null;
    private String kind = null;

    /**
     * Built once at class load. Each use site relies on a fixed slot, so entries must not move.
     */
    private static final String[] strings;
    static {
        String[ ] S_data = {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        String[ ] S_array = new String[27];
        // The key position restarts for each string: character 6 of any entry uses 6 % 5 = 1.
        for (int S_index = 0; S_index < S_data.length; S_index++) {
            char[ ] S_chars = S_data[S_index].toCharArray();
            int i = 0;
            // XOR the characters with a repeating five-value key
            while (i < S_chars.length) {
                int cipher;
                switch (i % 5) {
                case 0:
                    cipher = 97;
                    break;
                case 1:
                    cipher = 32;
                    break;
                case 2:
                    cipher = 67;
                    break;
                case 3:
                    cipher = 7;
                    break;
                default:
                    cipher = 60;
                    break;
                }
                // Decrypt character:
                S_chars[i] = (char)(S_chars[i] ^ cipher);
                i++;
            }
            // Interned, so equal entries share one instance.
            S_array[S_index] = new String(S_chars).intern();
        }
        strings = S_array;
    }
    /**
     * Creates an empty licence manager and flips the shared toggle when the flow flag is set
     */
    public LicenseManager () {
        // Each construction flips the toggle while the flag is set, so two constructions restore
        // it.
        boolean flow = LicenseEntry.flowFlag;
        if (flow) {
            FlowToggle.state = !FlowToggle.state;
        }
    }
    /**
     * Checks a licence record against a key and optionally saves it to file
     * @param owner The encrypted licence record
     * @param license The licence key
     * @param save Whether the record should be saved to file
     * @return Whether is valid
     */
    public boolean checkKey (String owner, String license, boolean save) {
        boolean flow = LicenseEntry.flowFlag;
        // The record is decrypted first because that fills key, which the licence must then equal.
        // Saving only happens on a match.
        boolean valid = isValidRecord(owner);
        if (flow) {
            // With the flag set, only the record's validity counts: no key comparison and no save.
            return valid;
        }
        if (valid){
            if (key != null && license != null && key.equals(license)){
                if (save){
                    saveRecord(owner, license);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Method to check whether a given licence code is valid
     * @param license The licence code
     * @return Whether the licence is valid
     */
    private boolean isValidRecord (String license) {
        boolean flow = LicenseEntry.flowFlag;
        if (license == null){
            return false;
        }
        try {
            StringBuffer xori = new StringBuffer(strings[23]);
            // The first key comes from the table; it decrypts the application's stored private
            // key.
            byte[] KEY = Codec.decode(xori.toString());
            xori.delete(0, xori.length());
            SecretKeySpec DES_KEY = new SecretKeySpec(KEY, strings[20]);
            Cipher DES = Cipher.getInstance(strings[16]);
            DES.init(Cipher.DECRYPT_MODE, DES_KEY);
            byte[] PADDED_CODE = DES.doFinal(Codec.decode(AppState.encryptedPrivateKey()));
            xori = new StringBuffer(256);
            xori.append(strings[13]);
            xori.append(strings[24]);
            xori.append(strings[14]);
            xori.append(strings[18]);
            // The decrypted bytes are themselves encoded text and are decoded again into PKCS#8
            // key bytes.
            PKCS8EncodedKeySpec PRIVATE_KEY_ORDERED = new PKCS8EncodedKeySpec(Codec.decode(new String(PADDED_CODE)));
            PrivateKey RSA_PRIVATE_KEY = KeyFactory.getInstance(strings[15]).generatePrivate(PRIVATE_KEY_ORDERED);
            Cipher RSA = Cipher.getInstance(strings[17]);
            RSA.init(Cipher.DECRYPT_MODE, RSA_PRIVATE_KEY);
            // The private key unwraps the record key from fixed text built from four table
            // entries.
            byte[] AES_KEY_BYTES = RSA.doFinal(Codec.decode(xori.toString()));
            xori.delete(0, xori.length());
            SecretKeySpec AES_KEY = new SecretKeySpec(Codec.decode(new String(AES_KEY_BYTES)), strings[26]);
            Cipher AES = Cipher.getInstance(strings[25]);
            AES.init(Cipher.DECRYPT_MODE, AES_KEY);
            // Any decoding, padding or key failure in this chain lands in the catch and gives
            // false.
            byte[] RCODE = AES.doFinal(Codec.decode(license));
            license = new String(RCODE, strings[21]);
            // Fields in order: owner, key, serial, kind, and creation time in milliseconds.
            String [] CONTENT = license.split(strings[19]);
            if (flow) {
                // With the flag set, any odd field count passes and no field is stored.
                return (CONTENT.length & 1) != 0;
            }
            if (CONTENT.length != 5){
                return false;
            } else {
                owner = CONTENT[0];
                key = CONTENT[1];
                serial = CONTENT[2];
                kind = CONTENT[3];
            }
            // A non-numeric time throws, which is caught and gives false.
            long TIME = Long.parseLong(CONTENT[4]);
            long CTIME = System.currentTimeMillis();
            // A time now or in the future is rejected. The limit below is 1000*60*60*24*30*3 =
            // 7,776,000,000 ms.
            if ((CTIME-TIME) <= 0) return false;
            // Records older than 90 days are rejected
            if ((CTIME-TIME) > (1000L*60*60*24*30*3)) return false;
        } catch (Exception e) {
            System.out.println(strings[22]);
            return false;
        }
        return true;
    }
    /**
     * Method to save a new license key
     * @param owner The licence record
     * @param key The key
     * @return Whether the save was successful or not
     */
    private boolean saveRecord (String owner, String key){
        try {
            StringBuffer buffer = new StringBuffer(128);
            Cipher RECORD;
            SecretKeySpec KEY;
            BufferedWriter LICENSE_FILE;
            // The line holds the key, a separator, then the record; decryptLine returns the second
            // field of a line.
            buffer.append(key);
            buffer.append(strings[2]);
            buffer.append(owner);
            StringBuffer xori = new StringBuffer(strings[5]);
            byte[] KEY_BYTES = Codec.decode(xori.toString());
            xori.delete(0, xori.length());
            KEY = new SecretKeySpec(KEY_BYTES, strings[3]);
            RECORD = Cipher.getInstance(strings[7]);
            // Uses the platform default charset, as decryptLine does when it rebuilds the text.
            byte[] RAW = buffer.toString().getBytes();
            RECORD.init(Cipher.ENCRYPT_MODE, KEY);
            byte[] CCODE = RECORD.doFinal(RAW);
            buffer.delete(0, buffer.length());
            // Opened for appending, so each save adds one line and keeps earlier ones, duplicates
            // included.
            LICENSE_FILE = new BufferedWriter(new FileWriter(strings[6],true),4096);
            LICENSE_FILE.write(Codec.encode(CCODE));
            LICENSE_FILE.newLine();
            LICENSE_FILE.flush();
            LICENSE_FILE.close();
        } catch (Exception e) {
            System.out.println(strings[4]);
            return false;
        }
        return true;
    }
    /**
     * Method to load all keys from a file
     * @return Whether the file was loaded or not
     */
    public boolean load(){
        return loadFile();
    }
    /**
     * Method to load all keys from a file
     * @return Whether the file was loaded or not
     */
    private boolean loadFile(){
        boolean flow = LicenseEntry.flowFlag;
        File f = new File(strings[0]);
        if (flow) {
            // With the flag set, only the file's existence is reported and nothing is loaded.
            return f.exists();
        }
        // A missing or unreadable file returns false and leaves the shared maps unchanged.
        if (f.exists() && f.isFile() && f.canRead()){
            FileReader reader;
            BufferedReader buffer;
            String s;
            String value;
            LicenseEntry k = null;
            int FIDX;
            try {
                reader = new FileReader(f);
                buffer = new BufferedReader(reader,4096);
                while ((s = buffer.readLine()) != null) {
                    value = decryptLine(s);
                    // Lines that fail to decrypt or lack two fields are skipped.
                    if (value == null) continue;
                    if (isValidRecord(value)){
                        // isValidRecord has just set key, kind, owner and serial. Licences are
                        // mapped by key, and the first record per key stays unless the rule below
                        // replaces it.
                        if (AppState.licenses.containsKey(key)){
                            k = (LicenseEntry) AppState.licenses.get(key);
                            // Only an 'E' licence replaces a stored licence of another kind
                            if (kind.charAt(0) != k.kind && kind.charAt(0) == 'E'){
                                k = new LicenseEntry();
                                k.kind = kind.charAt(0);
                                k.record = s;
                                AppState.licenses.put(key,k);
                            }
                        } else {
                            k = new LicenseEntry();
                            k.kind = kind.charAt(0);
                            k.record = s;
                            AppState.licenses.put(key,k);
                        }
                        // Owners and serials are kept once each, in first-seen order.
                        FIDX = AppState.owners.indexOf(owner);
                        if (FIDX < 0) AppState.owners.add(owner);
                        FIDX = AppState.serials.indexOf(serial);
                        if (FIDX < 0) AppState.serials.add(serial);
                    }
                }
                // After an error part way through, entries already added stay and the method
                // returns false.
                buffer.close();
            } catch (Exception e) {
                System.out.println(strings[1]);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
    /**
     * Method to decrypt a line of the licence file
     * @param line The encrypted line
     * @return The second field of the decrypted line, or null
     */
    public String decrypt(String line){
        return decryptLine(line);
    }
    /**
     * Method to decrypt a line of the licence file
     * @param line The encrypted line
     * @return The second field of the decrypted line, or null
     */
    private String decryptLine(String line){
        try {
            StringBuffer xori = new StringBuffer(strings[12]);
            byte[] KEY = Codec.decode(xori.toString());
            xori.delete(0, xori.length());
            SecretKeySpec DES_KEY = new SecretKeySpec(KEY, strings[9]);
            Cipher DES = Cipher.getInstance(strings[11]);
            DES.init(Cipher.DECRYPT_MODE, DES_KEY);
            byte[] PADDED_CODE = DES.doFinal(Codec.decode(line));
            String[] out = new String(PADDED_CODE).split(strings[10]);
            // A line with one field throws here, and the catch returns null.
            if (LicenseEntry.flowFlag || out.length == 2){
                return out[1];
            }
        } catch (Exception e) {
            System.out.println(strings[8]);
            return null;
        }
        return null;
    }
    /**
     * Method to return the licence kind
     * @return The licence kind
     */
    public String getKind(){
        // Null until a record with five fields has been checked.
        return kind;
    }
}
