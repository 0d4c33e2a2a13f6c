package id.co.drateria.ui.lenderMain.viewModel

import androidx.lifecycle.LiveData
import id.co.drateria.data.response.Resp
import id.co.drateria.data.response.ResponseEmailValidation
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class EmailValidationErrorUpdate(
    private val viewModel: LenderViewModel,
    private val emailValidation: Resp<LiveData<ResponseEmailValidation>>,
    completion: Continuation<Any?>
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        viewModel.postEmailValidation.postValue(null)
        viewModel.message = (emailValidation as Resp.ResponseError).errorResponse.message
        viewModel.status = (emailValidation as Resp.ResponseError).errorResponse.status
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EmailValidationErrorUpdate(viewModel, emailValidation, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(scope, continuation) as EmailValidationErrorUpdate).invokeSuspend(Result.success(Unit))
    }

}
