/*
 * Gson writes each property under its @SerializedName key, so renaming a Kotlin property leaves
 * the JSON unchanged; the secondary constructor accepts the image as a Uri.
 */
package com.ellalia.android.model.login

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * Body of POST user/login/. The photo Uri is sent in its String form.
 */
data class LoginUserRequest(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("id_token") val idToken: String?,
    @SerializedName("user_identification_type") val userIdentificationType: String?
) {
    /**
     * A null Uri becomes a null imageUrl; any other Uri is stored as its toString text.
     */
    constructor(
        firstName: String?, lastName: String?, email: String?, imageUrl: Uri?, idToken: String?,
        userIdentificationType: String?
    ) : this(firstName, lastName, email, imageUrl?.toString(), idToken, userIdentificationType)
}
