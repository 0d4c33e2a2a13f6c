package stubs

// Account settings shared by borrowers and lenders (bank accounts: add, make main, delete; change password) and the
// borrower's verification form. The list of bank accounts is served by bankAccounts (Lender.kt).

/** POST /api/{for_user}/bankaccount: a new account at a bank of banks.json; is_bank_utama=1 makes it the main one. */
fun addBankAccount(a: Account, c: Call): Reply {
    val bank = RefData.banks.find { it.value == c.field("bank_id") } ?: return error("Bank tidak dikenal")
    val nama = c.field("nama_pemilik_rekening")
    val nomor = c.field("nomor_rekening")
    if (nama.isNullOrEmpty() || nomor.isNullOrEmpty()) return error("Data akun bank belum lengkap")
    if (a.banks.any { it.bankId == bank.value && it.nomor == nomor }) return error("Akun bank sudah terdaftar")
    val utama = c.field("is_bank_utama") == "1" || a.banks.none { it.utama }
    if (utama) a.banks.forEach { it.utama = false }
    a.banks.add(BankAccount(bank.value, bank.name, nama, nomor, utama, c.field("is_repayment") == "1"))
    return ok("message" to "Akun bank ditambahkan")
}

/** POST /api/{for_user}/bankaccount/{bank_id}/{nomor_rekening}?utama=true: that account becomes the main one; utama=false: the repayment one. */
fun editBankAccount(a: Account, c: Call, bankId: String, nomor: String): Reply {
    val bank = a.banks.find { it.bankId == bankId && it.nomor == nomor && !it.isRdl } ?: return error("Akun bank tidak ditemukan")
    if (c.param("utama") == "true") a.banks.forEach { it.utama = it === bank } else a.banks.forEach { it.repayment = it === bank }
    return ok("message" to "Akun bank utama diubah")
}

/** DELETE /api/{for_user}/bankaccount/{bank_id}/{nomor_rekening}: the main account and the RDL stay. */
fun deleteBankAccount(a: Account, bankId: String, nomor: String): Reply {
    val bank = a.banks.find { it.bankId == bankId && it.nomor == nomor && !it.isRdl } ?: return error("Akun bank tidak ditemukan")
    if (bank.utama) return error("Akun bank utama tidak dapat dihapus")
    a.banks.remove(bank)
    return ok("message" to "Akun bank dihapus")
}

/** POST /api/borrower/ubah-password (borrowers and lenders): refusals are 401 {status:"ERROR"}, the only error the app shows. */
fun changePassword(a: Account, c: Call): Reply {
    val refused = when {
        c.field("old_password") != a.password -> "Kata sandi lama salah"
        c.field("new_password").isNullOrEmpty() || c.field("new_password") != c.field("confirm_password") -> "Konfirmasi kata sandi tidak sama"
        else -> null
    }
    if (refused != null) return Reply(401, mapOf("status" to "ERROR", "message" to refused))
    a.password = c.field("new_password")!!
    return ok("message" to "Kata sandi berhasil diubah")
}
