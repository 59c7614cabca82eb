// Stand-in for RuStore pay's ProductInteractor: every product asked for is listed with a price.
package ru.rustore.sdk.pay;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pay.model.AmountLabel;
import ru.rustore.sdk.pay.model.Product;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductType;

public final class ProductInteractor {
    ProductInteractor() {
    }

    /** Ids naming a year get a yearly price, the others a monthly one. */
    public Task<List<Product>> getProducts(List<ProductId> productIds) {
        List<Product> products = new ArrayList<>();
        for (ProductId id : productIds) {
            String label = id.getValue().contains("year") ? "990,00 \u20bd" : "149,00 \u20bd";
            products.add(new Product(id, ProductType.SUBSCRIPTION, new AmountLabel(label)));
        }
        return Task.completed(products);
    }
}
