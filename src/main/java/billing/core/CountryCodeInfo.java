/*
 * Parses a JSON string once at construction and keeps its countryCode value.
 */
package billing.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeInfo {
   public final String countryCode;

   public CountryCodeInfo(String jsonString) throws JSONException {
      JSONObject object = new JSONObject(jsonString);
      // A missing key does not throw, but malformed JSON throws from the constructor.
      String country = object.optString("countryCode");
      this.countryCode = country;
   }

   public String getCountryCode() {
      return this.countryCode;
   }
}
