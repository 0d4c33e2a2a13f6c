package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class KelurahanErrorUpdate(
    private val viewModel: LenderViewModel,
    private val kelurahan: Resp<LiveData<ResponseKelurahan>>,
    completion: Continuation<Any?>
): SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        viewModel.getKelurahan.postValue(null)
        viewModel.message = (kelurahan as Resp.ResponseError).errorResponse.message
        viewModel.status = (kelurahan as Resp.ResponseError).errorResponse.status
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return KelurahanErrorUpdate(viewModel, kelurahan, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as KelurahanErrorUpdate).invokeSuspend(Result.success(Unit))
    }
}
