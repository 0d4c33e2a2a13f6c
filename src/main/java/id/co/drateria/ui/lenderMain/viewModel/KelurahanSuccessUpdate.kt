package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.kelurahan.ResponseKelurahan
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class KelurahanSuccessUpdate(
    private val viewModel: LenderViewModel,
    private val kelurahan: Resp<LiveData<ResponseKelurahan>>,
    completion: Continuation<Any?>
): SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        viewModel.getKelurahan.postValue((kelurahan as Resp.Success).data.value)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return KelurahanSuccessUpdate(viewModel, kelurahan, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
       return (create(scope, continuation) as KelurahanSuccessUpdate).invokeSuspend(Result.success(Unit))
    }
}
