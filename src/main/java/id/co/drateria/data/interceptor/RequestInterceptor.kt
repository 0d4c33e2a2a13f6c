package id.co.drateria.data.interceptor

import com.orhanobut.hawk.Hawk

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the token that the login keeps in Hawk under "token" as "Authorization: Bearer <token>".
 * Without a stored token, or before Hawk is built, the request goes out unchanged.
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token: String? = if (Hawk.isBuilt()) Hawk.get("token") else null
        if (token == null) {
            return chain.proceed(chain.request())
        }
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
