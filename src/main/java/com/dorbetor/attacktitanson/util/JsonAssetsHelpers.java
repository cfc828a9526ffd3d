/*
 * Loads the content catalogue JSON, from assets or from the hosting URL as Constant.HTML_TYPE
 * selects. Each entry of the named array becomes a ContentEntity with a title, path, category, a
 * cycling arrow icon and a type that defaults to article. An asset read failure returns null. A
 * JSON failure returns whatever had been built by then.
 */
package com.dorbetor.attacktitanson.util;

import android.content.Context;
import android.util.Log;

import com.dorbetor.attacktitanson.R;
import com.dorbetor.attacktitanson.entity.ContentEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAssetsHelpers {

    public static ArrayList<ContentEntity> GetAllMenu(Context activity) {
        String jsonValue = "";

        // Online mode takes the text from JsonUtils.getJSONString and skips the asset read.
        if (Constant.HTML_TYPE == Constant.HTML_OFFLINE) {
            try {
                InputStream is = activity.getAssets().open(
                        Constant.FILE_JSON_NAME);

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();
                jsonValue = new String(buffer, "UTF-8");

            } catch (IOException ex) {
                ex.printStackTrace();
                // Returns null only here and when the JSON cannot be parsed as far as the array.
                return null;
            }
        } else {
            jsonValue = JsonUtils.getJSONString(Constant.HTML_URL_ONLINE);

        }

        // Stays null if the top-level object or array fails to parse. A failure inside the loop
        // keeps the entries added before it.
        ArrayList<ContentEntity> allContent = null;

        try {

            JSONObject jsonobject = new JSONObject(jsonValue);

            JSONArray jsonArray = jsonobject
                    .getJSONArray(Constant.JSONARRAY_NAME);

            allContent = new ArrayList<ContentEntity>();
            int idResIcon = 0;
            // Icons cycle in order: entries 0 to 3 get arrow1 to arrow4, and entry 4 wraps back to
            // arrow1.
            int[] resIcon = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4};

            for (int i = 0; i < jsonArray.length(); i++) {

                if (idResIcon > resIcon.length - 1)
                    idResIcon = 0;

                jsonobject = jsonArray.getJSONObject(i);

                // getString throws when the title, url or category key is missing, and that ends
                // the loop early.
                String contentname = jsonobject
                        .getString(Constant.JSONARRAY_CONTENTNAME);
                String contentpath = jsonobject
                        .getString(Constant.JSONARRAY_CONTENTPATH);
                String contentcategory = jsonobject
                        .getString(Constant.JSONARRAY_CONTENTCATEGORY);
                // optString returns the null fallback when the key is absent, and the next check
                // turns that into the article type.
                String contenttype = jsonobject
                        .optString(Constant.JSONARRAY_CONTENTTYPE, null);
                if(contenttype == null)
                    contenttype = Constant.CONTENTTYPE_ARTICLE;

                ContentEntity tempContent = new ContentEntity();
                tempContent.setName(contentname);
                tempContent.setPath(contentpath);
                tempContent.setCategory(contentcategory);
                tempContent.setResIcon(resIcon[idResIcon]);
                tempContent.setType(contenttype);
                idResIcon++;

                allContent.add(tempContent);

            }

        } catch (JSONException je) {
            Log.e("Error", je.getMessage());
            je.printStackTrace();

        }
        return allContent;
    }

}
