package stubs

// Accounts: log in, register, the current user, e-mail verification and the forgotten-password mail.

fun login(s: StubState, c: Call): Reply {
    val a = s.accountByEmail(c.field("email"))
    if (a == null || a.password != c.field("password")) return error("Email atau password salah")
    val token = s.issueToken(a)
    return ok(
        "data" to mapOf(
            "token" to token,
            "customer_data" to mapOf(
                "customer_id" to a.customerId,
                "status" to a.status,
                "email" to a.email,
                "show_deposito_menu" to a.showDepositoMenu,
                "customer_detail" to mapOf(
                    "nama" to a.profile["nama"],
                    "user_type" to a.userType,
                    "no_ktp" to a.profile["no_ktp"],
                    "reg_type" to a.regType,
                    "nomor_hp" to a.profile["nomor_hp"]
                )
            )
        ),
        code = 201
    )
}

/** POST /api/daftar/lender and /api/daftar/borrower: the form's fields become the profile. */
fun register(s: StubState, c: Call, lender: Boolean): Reply {
    val email = c.field("email") ?: ""
    val noKtp = c.field("no_ktp") ?: ""
    if (s.accountByEmail(email) != null) return error("Email sudah terdaftar", wrapped = true)
    if (noKtp.isNotBlank() && s.accounts.any { it.profile["no_ktp"] == noKtp }) return error("NIK sudah terdaftar", wrapped = true)
    val code = if (lender) c.field("referal_code")?.trim() else null
    val referrer = s.accounts.find { it.referalCode != null && it.referalCode.equals(code, ignoreCase = true) }
    val profile = c.form.mapValues { it.value.first() } - listOf("email", "password", "user_type", "referal_code")
    val account = s.addAccount(c.field("user_type") ?: "", email, c.field("password") ?: "", profile, referrer = referrer)
    s.mailVerification(account)
    return ok("message" to "Pendaftaran berhasil, silakan verifikasi email ${account.email}", code = 201)
}

/** GET /api/refresh: the current user. */
fun refresh(s: StubState, c: Call): Reply = s.withAccount(c) { a ->
    val detail = listOf("no_ktp", "nama", "nomor_hp", "tanggal_lahir", "status_pernikahan", "no_akta", "no_npwp", "kewarganegaraan", "tin")
        .associateWith { a.profile[it] } + mapOf("user_type" to a.userType, "reg_type" to a.regType)
    ok(
        "data" to mapOf(
            "customer_data" to mapOf(
                "customer_id" to a.customerId,
                "email" to a.email,
                "language" to a.profile["language"],
                "show_deposito_menu" to a.showDepositoMenu,
                "customer_detail" to detail
            )
        )
    )
}

fun resendVerification(s: StubState, c: Call): Reply = s.withAccount(c) { a ->
    if (a.status != 0) return@withAccount error("Email sudah terverifikasi", wrapped = true)
    s.mailVerification(a)
    ok("message" to "Link verifikasi telah dikirim ke ${a.email}")
}

/** GET /api/verifikasi/<code>, the link in the verification mail: the e-mail is verified, KYC comes next. */
fun verifyEmail(s: StubState, code: String): Reply {
    val a = s.verifyCodes[code] ?: return error("Link verifikasi tidak berlaku")
    s.verifyCodes.values.removeAll { it === a }
    if (a.status == 0) a.status = 2
    return ok("message" to "Email ${a.email} berhasil diverifikasi")
}

fun forgetPassword(s: StubState, c: Call): Reply {
    val a = s.accountByEmail(c.field("email")) ?: return error("Email tidak terdaftar")
    s.mailPasswordReset(a)
    return ok("message" to "Link reset kata sandi telah dikirim ke ${a.email}")
}
