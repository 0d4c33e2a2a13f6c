package id.co.drateria.data

const val STAGING_URL = "https://staging.example/"
const val STAGING_BPR_API_URL = "https://api.staging.example/"

const val DEV_URL = "https://dev.example/"
const val DEV_BPR_API_URL = "https://api.dev.example/"

const val PROD_URL = "https://prod.example/"
const val PROD_BPR_API_URL = "https://api.prod.example/"

// Active endpoints point at production
const val BASE_URL = PROD_URL
/**
 * Keep this host on the same environment as BASE_URL.
 */
const val BASE_BRP_API_URL = PROD_BPR_API_URL
const val API = "api/"
